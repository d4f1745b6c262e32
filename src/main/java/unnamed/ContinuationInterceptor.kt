/*
 * Declares a coroutine context element that can wrap and release continuations, with key lookup
 * and removal that also handle polymorphic keys. The get and minusKey overrides both delegate to
 * InterceptorHelpers, which first handles an AbstractCoroutineContextKey and otherwise compares
 * the key by identity with the companion Key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

interface ContinuationInterceptor : CoroutineContext.Element {

    companion object Key : CoroutineContext.Key<ContinuationInterceptor>

    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        @Suppress("UNCHECKED_CAST")
        return InterceptorHelpers.getElement(this, key) as E?
    }

    fun interceptContinuation(continuation: Continuation<*>): Continuation<*>

    fun releaseContinuation(continuation: Continuation<*>)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return InterceptorHelpers.minusKey(this, key)
    }

    @OptIn(ExperimentalStdlibApi::class)
    object InterceptorHelpers {

        @JvmStatic
        fun getElement(interceptor: ContinuationInterceptor, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
            // A polymorphic key matches only when the interceptor's own key is that key or a
            // sub-key of it, and tryCast then checks the element type; otherwise null.
            if (key is AbstractCoroutineContextKey<*, *>) {
                return if (!key.isSubKey(interceptor.key)) null else (key.tryCast(interceptor) as? CoroutineContext.Element)
            }
            return if (Key === key) interceptor else null
        }

        @JvmStatic
        fun minusKey(interceptor: ContinuationInterceptor, key: CoroutineContext.Key<*>): CoroutineContext {
            if (key is AbstractCoroutineContextKey<*, *>) {
                // A matching key leaves an empty context, since the interceptor is a single
                // element; a non-matching key returns the interceptor unchanged.
                return if (!key.isSubKey(interceptor.key) || key.tryCast(interceptor) == null) interceptor else EmptyCoroutineContext
            }
            return if (Key === key) EmptyCoroutineContext else interceptor
        }
    }
}
