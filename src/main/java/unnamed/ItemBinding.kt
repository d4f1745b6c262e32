package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A row type whose layout holds a nested list (recyclerViewId): a SectionItem is shown as a card
 * whose rows are its items, each drawn by the child type registered for its class.
 */
class ItemBinding(layout: Int, private val recyclerViewId: Int, modelClass: Class<*>) :
    ItemTypeBinding(layout, modelClass) {

    private val childTypes = ArrayList<ItemTypeBinding>()

    fun addChildType(type: ItemTypeBinding): ItemBinding {
        childTypes.add(type)
        return this
    }

    override fun bind(model: Any, finder: ViewFinder, payloads: List<Any>) {
        val recyclerView = finder.find<RecyclerView>(recyclerViewId)
        val adapter = recyclerView.adapter as? ItemAdapter ?: ItemAdapter().also { adapter ->
            childTypes.forEach { adapter.registerType(it) }
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.adapter = adapter
        }
        @Suppress("UNCHECKED_CAST")
        adapter.setItems((model as SectionItem).items as List<Any>)
        adapter.notifyDataSetChanged()
    }
}
