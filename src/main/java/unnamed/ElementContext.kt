package unnamed

/**
 * Key-indexed set of elements. Each key appears at most once, and combining two contexts keeps the
 * element from the right-hand side.
 */
public interface ElementContext {

    /** Returns the element with the given [key] from this context or `null`. */
    public abstract operator fun <E : Element> get(key: Key<E>): E?

    /**
     * Accumulates entries of this context starting with [initial] value and applying [operation]
     * from left to right to current accumulator value and each element of this context.
     */
    public abstract fun <R> fold(initial: R, operation: (R, Element) -> R): R

    /**
     * Returns a context containing elements from this context and the [context].
     * If this context contains the element with the same key as in the [context] element,
     * then the element from this context is replaced with the element from the [context].
     */
    public operator fun plus(context: ElementContext): ElementContext =
        if (context === EmptyElementContext) this else
            context.fold(this) { acc, element ->
                val removed = acc.minusKey(element.key)
                // The left side held only the replaced key, so the element stands alone and no
                // combined node is built.
                if (removed === EmptyElementContext) element else {
                    // The interceptor, if present, is always moved to the end.
                    val interceptor = removed.get(ContextInterceptor.Key)
                    if (interceptor == null) CombinedElementContext(removed, element) else {
                        // The interceptor is taken out so it can be appended after the new
                        // element.
                        val left = removed.minusKey(ContextInterceptor.Key)
                        if (left === EmptyElementContext) CombinedElementContext(element, interceptor) else
                            CombinedElementContext(CombinedElementContext(left, element), interceptor)
                    }
                }
            }

    /**
     * Returns a context containing elements from this context, but without an element with
     * the specified [key].
     */
    public abstract fun minusKey(key: Key<*>): ElementContext

    /**
     * Key for the elements of [ElementContext]. [E] is a subtype of [Element] that can be stored
     * in this context with the key.
     */
    public interface Key<E : Element>

    /**
     * A single element is a context of one entry: fold calls the operation exactly once.
     */
    public interface Element : ElementContext {
        public val key: Key<*>

        override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
            operation(initial, this)

        /**
         * The cast holds only while a key is used by a single element type.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <E : Element> get(key: Key<E>): E? =
            if (this.key == key) this as E else null

        override fun minusKey(key: Key<*>): ElementContext =
            if (this.key == key) EmptyElementContext else this
    }

}
