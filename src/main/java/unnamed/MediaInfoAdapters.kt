package unnamed

// The details sheet's list (MediaInfoDialog2) is the multi-type ItemAdapter under the names the
// sheet uses.
typealias WhatsNewAdapter = ItemAdapter

/** A row of the details list: any item class registered with the adapter. */
typealias MessageInput = Any

fun ItemAdapter.addType(type: ItemTypeBinding): ItemAdapter = addItemType(type)

fun ItemAdapter.refresh() = notifyChanged()

/**
 * A SectionItem row shown as a nested list of its items (see ItemBinding); onBind runs after the
 * nested rows are bound.
 */
class SectionItemType(
    layout: Int,
    recyclerViewId: Int,
    modelClass: Class<*>,
    private val onBind: (SectionItem, ViewFinder, List<Any>) -> Unit
) : ItemTypeBinding(layout, modelClass) {

    private val group = ItemBinding(layout, recyclerViewId, modelClass)

    /** Nesting level of the group; the sheet's colour strip is at the top level (0). */
    private var depth = 0

    fun setDepth(depth: Int) {
        this.depth = depth
    }

    fun addChild(type: ItemTypeBinding): SectionItemType {
        group.addChildType(type)
        return this
    }

    override fun bind(model: Any, finder: ViewFinder, payloads: List<Any>) {
        group.bind(model, finder, payloads)
        onBind(model as SectionItem, finder, payloads)
    }
}
