/*
 * Continuation base that keeps a coroutine context and lazily caches the continuation wrapped by
 * that context's interceptor. intercepted() asks the interceptor once and reuses the result.
 * releaseIntercepted() hands a real wrapper back to the interceptor and leaves a completed marker
 * in the cache.
 */
package tj

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

public abstract class ContinuationImpl(
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext?
) : BaseContinuationImpl(completion) {
    /**
     * Takes its context from completion; a null completion gives a null context, and reading
     * context then throws.
     */
    public constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    public override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation<Any?>? = null

    /**
     * The first call asks the context's ContinuationInterceptor to wrap this, or uses this when
     * there is none, and caches the result for later calls.
     */
    public fun intercepted(): Continuation<Any?> =
        intercepted
            ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
                .also { intercepted = it }

    public override fun releaseIntercepted() {
        val intercepted = intercepted
        // Only a wrapper made by an interceptor is released; when the cache holds this itself or
        // nothing, no interceptor is called.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        // Leaves CompletedContinuation in place after release, so the cache is not null and later
        // intercepted() calls return the marker.
        this.intercepted = CompletedContinuation
    }
}
