package app.flow

import kotlinx.coroutines.flow.FlowCollector
import mk.w_2

internal class SinkCollector<T>(private val delegate: w_2<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        delegate.f(value)
    }
}
