package unnamed

/**
 * Because it registers under Interceptor.Key, a dispatcher fills the interceptor slot of an
 * ExecutionContext.
 */
public abstract class BaseDispatcher : ContextElementBase(Interceptor.Key), Interceptor {
    /**
     * Context key that resolves any interceptor element that is a [BaseDispatcher].
     */
    public companion object Key : ContextKeyBase<Interceptor, BaseDispatcher>(
        Interceptor.Key,
        {
            /**
             * Interceptors that are not a BaseDispatcher resolve to null through this key.
             */
            it as? BaseDispatcher
        })

    public abstract fun dispatch(context: ExecutionContext, block: Runnable)

    /**
     * Whether a dispatch is required for the given context; always `true` here.
     */
    public open fun isDispatchNeeded(context: ExecutionContext): Boolean = true

    /**
     * Returns a view of this dispatcher that runs at most [parallelism] tasks at once.
     */
    public open fun limitedParallelism(parallelism: Int): BaseDispatcher {
        // The count is checked before any wrapper is created.
        parallelism.checkParallelism()
        return ParallelismLimitedDispatcher(this, parallelism)
    }

    public final override fun <T> interceptContinuation(continuation: Resumable<T>): Resumable<T> =
        InterceptedContinuation(this, continuation)

    @Suppress("UNCHECKED_CAST")
    public final override fun releaseInterceptedContinuation(continuation: Resumable<*>) {
        // This only accepts continuations wrapped by interceptContinuation. Any other Resumable
        // throws ClassCastException.
        val dispatched = continuation as InterceptedContinuation<*>
        dispatched.release()
    }

    override fun toString(): String = "${simpleClassName()}@${hexAddress()}"
}
