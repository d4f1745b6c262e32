package unnamed

/** Marks a context that holds no thread context elements. */
@JvmField
internal val noThreadElements = MarkerToken("NO_THREAD_ELEMENTS")

/**
 * Installs the thread values of the elements in [context] and returns the state
 * that has to be passed to [restoreThreadContext] later.
 * A `null` [oldState] makes the elements be counted first.
 */
@Suppress("IMPLICIT_BOXING_IN_IDENTITY_EQUALS")
fun updateThreadContext(context: ElementContext, oldState: Any?): Any? {
    val state = oldState ?: countThreadElements(context)
    return when {
        // Small boxed Ints are cached, so the identity check matches a counted zero.
        state === 0 -> noThreadElements
        // Two or more elements: the fold installs each one and records its previous value.
        state is Int -> context.fold(ThreadElementState(context, state), applyThreadState)
        else -> {
            // A single element stands in as the state. Its own return value becomes the state
            // passed to restore.
            @Suppress("UNCHECKED_CAST")
            (state as ThreadStateElement<Any?>).updateThreadContext(context)
        }
    }
}

/**
 * Puts back the thread values saved in [oldState] by [updateThreadContext].
 */
fun restoreThreadContext(context: ElementContext, oldState: Any?) {
    when {
        oldState === noThreadElements -> return
        oldState is ThreadElementState -> oldState.restore(context)
        else -> {
            @Suppress("UNCHECKED_CAST")
            val element = context.fold(null, findThreadElement) as ThreadStateElement<Any?>
            element.restoreThreadContext(context, oldState)
        }
    }
}

/**
 * Returns the number of thread context elements in [context], or the element itself
 * when there is only one.
 */
fun countThreadElements(context: ElementContext): Any =
    context.fold<Any?>(0, threadElementCount)!!

// A single element stands for itself; from the second one on, a count is kept.
@JvmField
internal val threadElementCount: ((Any?, ElementContext.Element) -> Any?) = { countOrElement, element ->
    if (element is ThreadStateElement<*>) {
        val inCount = countOrElement as? Int
        val count = inCount ?: 1
        // Example: the first element turns 0 into itself, the second into 2, and the third into 3.
        if (count == 0) element else count + 1
    } else {
        countOrElement
    }
}

/**
 * Keeps the first thread element in fold order and ignores the later ones.
 */
@JvmField
internal val findThreadElement: ((ThreadStateElement<*>?, ElementContext.Element) -> ThreadStateElement<*>?) = { found, element ->
    found ?: element as? ThreadStateElement<*>
}

@JvmField
internal val applyThreadState: (ThreadElementState, ElementContext.Element) -> ThreadElementState =
    fun(state: ThreadElementState, element: ElementContext.Element): ThreadElementState {
        if (element is ThreadStateElement<*>) {
            // The value returned here is the one restore puts back for this element.
            state.append(element, element.updateThreadContext(state.context))
        }
        return state
    }
