package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Keeps thread context elements together with their previous values,
 * so they can be restored in reverse order.
 */
class ContextRestorer(val context: CoroutineContext, size: Int) {
    /**
     * size must be at least the number of append calls, or append throws an out-of-bounds error.
     */
    private var index = 0
    private val values = arrayOfNulls<Any>(size)
    private val elements = arrayOfNulls<ThreadContextElement<Any?>>(size)

    fun <T> append(element: ThreadContextElement<T>, oldValue: T) {
        values[index] = oldValue
        @Suppress("UNCHECKED_CAST")
        elements[index] = element as ThreadContextElement<Any?>
        index += 1
    }

    fun restore(context: CoroutineContext) {
        // Every slot is visited, in reverse order of appending. Any slot left unfilled is null,
        // and the !! will throw.
        for (i in elements.indices.reversed()) {
            elements[i]!!.restoreThreadContext(context, values[i])
        }
    }
}
