/*
 * Creates arrays with the same runtime element type as another array through reflection, and
 * rejects end indices that exceed a size.
 */
package unnamed

fun newTypedArray(reference: Array<Any?>, size: Int): Array<Any?> {
    val elementType = reference.javaClass.componentType

    @Suppress("UNCHECKED_CAST")
    return java.lang.reflect.Array.newInstance(elementType, size) as Array<Any?>
}

fun checkRange(toIndex: Int, size: Int) {
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}
