/*
 * Continuation base for restricted suspension, which runs only under EmptyCoroutineContext.
 */
package tj

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

public abstract class RestrictedContinuationImpl(
    completion: Continuation<Any?>?
) : BaseContinuationImpl(completion) {
    init {
        // Rejects a completion with any other context, so the fixed context below matches the
        // chain; a null completion passes.
        require(completion == null || completion.context === EmptyCoroutineContext) { "Coroutines with restricted suspension must have EmptyCoroutineContext" }
    }
    final override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
