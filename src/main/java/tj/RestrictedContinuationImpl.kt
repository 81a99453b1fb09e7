package tj

import rj.Continuation
import rj.CoroutineContext
import rj.EmptyCoroutineContext

public abstract class RestrictedContinuationImpl(
    completion: Continuation<Any?>?
) : BaseContinuationImpl(completion) {
    init {
        // A completion with any other context makes construction fail with
        // IllegalArgumentException.
        require(completion == null || completion.context === EmptyCoroutineContext) { "Coroutines with restricted suspension must have EmptyCoroutineContext" }
    }
    /**
     * Always EmptyCoroutineContext, whatever the completion.
     */
    final override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
