/*
 * Emits each value into the wrapped collector under a fixed context, switching to that context
 * without dispatching.
 */
package app.flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.flow.internal.withContextUndispatched

internal class UndispatchedContextCollector<T>(
    collector: FlowCollector<T>,
    private val context: CoroutineContext,
) : FlowCollector<T> {
    /**
     * Computed once from the context at construction and reused on every emit.
     */
    private val threadContextState = threadContextElements(context)
    /**
     * Created once so each emit reuses the same lambda around the wrapped collector.
     */
    private val emitRef: suspend (value: T) -> Unit = { collector.emit(it) }

    override suspend fun emit(value: T) =
        withContextUndispatched(context, value, threadContextState, emitRef)
}
