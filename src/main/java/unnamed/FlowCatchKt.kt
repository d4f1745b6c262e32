/*
 * Wraps a flow so that an exception from the upstream flow goes to a handler, while an exception
 * thrown by the downstream collector is rethrown. CatchFlow.collect calls collectSafely, which
 * collects through a CatchCollector. That wrapper stores any exception from the downstream emit in
 * a shared Ref holder before rethrowing it, so the catch block can tell a downstream failure from
 * an upstream one by comparing the caught exception with the stored one.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun <T> catchingFlow(flow: Flow<T>, handler: suspend FlowCollector<T>.(Throwable) -> Unit): Flow<T> {
    return CatchFlow(flow, handler)
}

// Collects the flow and returns the upstream exception; exceptions thrown downstream or caused by cancellation are rethrown.
suspend fun <T> collectSafely(flow: Flow<T>, collector: FlowCollector<T>): Throwable? {
    val holder = Ref.ObjectRef<Throwable?>()
    try {
        flow.collect(CatchCollector(collector, holder))
        return null
    } catch (e: Throwable) {
        val holderCause: Throwable? = holder.element
        // An exception equal to the stored downstream failure, or to the cancellation of this
        // coroutine's own cancelled Job, is not upstream's to handle.
        if (causeMatches(e, holderCause) || isJobCancellation(e, coroutineContext)) {
            throw e
        }
        if (holderCause == null) return e
        // Upstream threw a different exception after downstream had failed. A cancellation yields
        // to the downstream exception, which carries it as suppressed; otherwise the upstream
        // exception is thrown, carrying the downstream one.
        if (e is CancellationException) {
            holderCause.addSuppressed(e)
            throw holderCause
        } else {
            e.addSuppressed(holderCause)
            throw e
        }
    }
}

@OptIn(InternalCoroutinesApi::class)
fun isJobCancellation(e: Throwable, context: CoroutineContext): Boolean {
    val job = context[Job]
    if (job != null && job.isCancelled) {
        return causeMatches(e, job.getCancellationException())
    }
    return false
}

fun causeMatches(e: Throwable, cause: Throwable?): Boolean {
    return cause != null && cause == e
}

private class CatchCollector<T> (
    private val collector: FlowCollector<T>,
    private val holder: Ref.ObjectRef<Throwable?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        try {
            collector.emit(value)
        } catch (e: Throwable) {
            holder.element = e
            throw e
        }
    }
}

private class CatchFlow<T> (
    private val flow: Flow<T>,
    private val handler: suspend FlowCollector<T>.(Throwable) -> Unit
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        val cause = collectSafely(flow, collector)
        if (cause != null) {
            handler(collector, cause)
        }
    }
}
