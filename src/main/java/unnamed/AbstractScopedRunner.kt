/*
 * Turns a suspending block into a Flow: each collect wraps the collector in a CollectorScope tied
 * to the caller's coroutine context, passes it to runBlock, and releases the scope on both return
 * and throw.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

abstract class AbstractScopedRunner : Flow<Any?> {

    override suspend fun collect(
        collector: FlowCollector<Any?>
    ) {
        // The wrapping scope is released whether the block completes or fails
        val scope = CollectorScope(collector, coroutineContext)
        try {
            runBlock(scope)
        } catch (e: Throwable) {
            scope.release()
            throw e
        }
        scope.release()
    }

    /**
     * The value returned by the block is discarded by collect.
     */
    abstract suspend fun runBlock(collector: FlowCollector<Any?>): Any?
}
