package unnamed

/**
 * One row type of ItemAdapter: the layout a row of modelClass is inflated from, and how an item of
 * that class is bound into it.
 */
abstract class ItemTypeBinding(val layout: Int, val modelClass: Class<*>) {

    abstract fun bind(model: Any, finder: ViewFinder, payloads: List<Any>)
}

/**
 * A row type whose items of modelClass are bound by bindAdapter.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> ItemTypeBinding(
    layout: Int,
    modelClass: Class<T>,
    bindAdapter: (T, ViewFinder, List<Any>) -> Unit
): ItemTypeBinding = object : ItemTypeBinding(layout, modelClass) {
    override fun bind(model: Any, finder: ViewFinder, payloads: List<Any>) {
        bindAdapter(model as T, finder, payloads)
    }
}
