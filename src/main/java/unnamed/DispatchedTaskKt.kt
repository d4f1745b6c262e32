package unnamed

internal fun <T> fv0<T>.dispatch(mode: Int) {
    val delegate = c()

    // Mode 4 resumes in place, with no dispatch.
    val undispatched = mode == 4

    // Direct dispatch needs a cv0 delegate whose cancellability matches r's; modes 1 and 2 both
    // count as cancellable.
    if (!undispatched && delegate is cv0<*> && mode.isCancellableMode == r.isCancellableMode) {
        // dispatch directly using this instance's Runnable implementation
        val dispatcher = delegate.s
        val context = delegate.context
        if (dispatcher.j0(context)) dispatcher.i0(context, this)
        else resumeInEventLoop()
    } else {
        resume(delegate, undispatched)
    }
}

internal fun <T> fv0<T>.resume(delegate: a90<T>, useMode: Boolean) {
    // slow-path - use delegate
    val state = j()
    val exception = d(state)
    // A state carrying an exception resumes as a failure, otherwise with f(state).
    val result = rd3.a(if (exception != null)
        sd3.a(exception)
    else
        f(state))

    if (useMode) {
        delegate as cv0
        val context = delegate.t.context
        val oldValue = y54.c(context, delegate.v)

        // Getting y54.a_4 back means nothing was replaced.
        val undispatchedCompletion = if (oldValue !== y54.a_4) {
            // Only if some values were replaced, we track completion.
            y90.g(delegate.t, context, oldValue)
        } else null
        try {
            delegate.t.h(result)
        } finally {
            // Restoring in finally puts the old value back even if h throws.
            if (undispatchedCompletion == null || undispatchedCompletion.O0()) {
                y54.a(context, oldValue)
            }
        }
    } else {
        delegate.h(result)
    }
}

internal val Int.isCancellableMode: Boolean
    get() = this == 1 || this == 2

internal val Int.isDispatchedMode: Boolean
    get() = this == 2

internal fun fv0<*>.resumeInEventLoop() {
    val eventLoop = z54.a.b()

    if (eventLoop.s0()) {
        // When the unconfined loop is active, hand the task over to it
        eventLoop.o0(this)
    } else {
        // Was not active -- run event loop until all unconfined tasks are executed
        eventLoop.q0(true)
        try {
            resume(c(), true)
            while (eventLoop.v0()) {
                // Do nothing, just process unconfined events
            }
        } catch (e: Throwable) {
            // unconfined events were not processed due to exception
            g(e, null)
        } finally {
            eventLoop.l0(true)
        }
    }
}
