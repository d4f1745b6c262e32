/*
 * Shows a list of items of mixed classes. Each item is matched to a registered ItemTypeBinding,
 * and that binding's index in registration order becomes the row's view type. The binding's layout
 * is inflated for the row, and its bind fills the row through the row's ViewFinder. setItems only
 * stores the list, so callers follow it with notifyChanged or itemInserted.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of mixed items; each item is shown by the registered row type of its class.
 */
class ItemAdapter : RecyclerView.Adapter<ItemAdapter.Holder>() {

    private val types = ArrayList<ItemTypeBinding>()
    private var items: List<Any> = emptyList()

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Built once per row view and kept while the holder is reused for other positions.
        val finder = ViewFinder(itemView)
    }

    fun addItemType(type: ItemTypeBinding): ItemAdapter {
        types.add(type)
        return this
    }

    fun registerType(type: ItemTypeBinding): ItemAdapter = addItemType(type)

    /**
     * The reified T supplies the model class, so register<Foo>(R.layout.row) { ... } ties
     * instances of Foo to that layout.
     */
    inline fun <reified T : Any> register(
        layoutResource: Int,
        noinline onBindView: (T, ViewFinder, List<Any>) -> Unit
    ): ItemAdapter = addItemType(ItemTypeBinding(layoutResource, T::class.java, onBindView))

    fun setItems(items: List<Any>) {
        this.items = items
    }

    fun getItem(position: Int): Any = items[position]

    fun itemInserted(position: Int) {
        notifyItemInserted(position)
    }

    fun notifyChanged() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // The first registered type whose class accepts the item wins, so a subclass registered
        // after its superclass is never picked.
        return types.indexOfFirst { it.modelClass.isInstance(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(types[viewType].layout, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A plain bind goes through the payload overload with an empty list, so a binding sees a
        // full bind as having no payloads.
        onBindViewHolder(holder, position, ArrayList())
    }

    override fun onBindViewHolder(holder: Holder, position: Int, payloads: MutableList<Any>) {
        // itemViewType is the index from getItemViewType, so the binding that chose the layout is
        // also the one that fills it.
        types[holder.itemViewType].bind(items[position], holder.finder, payloads)
    }
}
