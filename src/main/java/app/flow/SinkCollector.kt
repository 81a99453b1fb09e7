/*
 * Forwards each emitted value to a SendChannel, suspending whenever send suspends.
 */
package app.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.channels.SendChannel

internal class SinkCollector<T>(private val delegate: SendChannel<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        delegate.send(value)
    }
}
