/*
 * Represents a coroutine context as a left-leaning chain of nodes, each pairing an older context
 * on the left with one newer element. Lookups, equality, fold and key removal all walk this chain
 * iteratively or recursively through `left`. `fold` visits elements oldest first, while `get`
 * checks the newest element first and moves left. `minusKey` rebuilds only the part of the chain
 * that changes.
 */
package unnamed

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Concatenation of a coroutine context [left] and an element [element].
 */
internal class CombinedContext(
        private val left: CoroutineContext,
        private val element: CoroutineContext.Element
) : CoroutineContext, Serializable {

    // left.size + 1
    private val size: Int
        get() {
            // Starts at 2 to count this node's element plus the non-combined context at the far
            // left, then adds one per nested node; for CombinedContext(CombinedContext(A, B), C)
            // the loop steps once and returns 3.
            var cur = this
            var size = 2
            while (true) {
                cur = cur.left as? CombinedContext ?: return size
                size++
            }
        }

    /**
     * Folds `left` before applying `element`, so elements are visited in insertion order; toString
     * therefore prints "[A, B, C]" for that same chain.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
            operation(left.fold(initial, operation), element)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    private fun containsElement(e: CoroutineContext.Element): Boolean {
        return get(e.key) == e
    }

    /**
     * Returns true only if every element of `other`, including its leftmost non-combined context,
     * is found by key in this context and compares equal.
     */
    private fun containsElements(other: CombinedContext): Boolean {
        var cur = other
        while (true) {
            if (!containsElement(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return containsElement(next as CoroutineContext.Element)
            }
        }
    }

    /**
     * The size check is required because containment alone runs in one direction and would accept
     * a larger context.
     */
    override fun equals(other: Any?): Boolean =
            this === other || other is CombinedContext && other.size == size && other.containsElements(this)

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String =
            "[" + fold("") { acc, element -> if (acc.isEmpty()) element.toString() else "$acc, $element" } + "]"

    override fun plus(other: CoroutineContext): CoroutineContext = super.plus(other)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // When this node's element matches the key, `left` is returned directly and is not
        // searched further.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // An unchanged left returns this same node, so nothing is allocated when the key is
            // absent.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }
}
