package app.flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.y_2
import kk.c0_2

internal class UndispatchedContextCollector<T>(
    collector: FlowCollector<T>,
    private val context: CoroutineContext,
) : FlowCollector<T> {
    private val threadContextState = y_2.b(context)
    private val emitRef: suspend (value: T) -> Unit = { collector.emit(it) }

    override suspend fun emit(value: T) =
        c0_2.e1(context, value, threadContextState, emitRef)
}
