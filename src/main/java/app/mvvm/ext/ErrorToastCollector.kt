/*
 * Shows the text of each Show event via ToastUtil.showToastIfReady and drops every other
 * ShowEvent.
 */
package app.mvvm.ext

import app.util2.ToastUtil
import kotlinx.coroutines.flow.FlowCollector

internal object ErrorToastCollector: FlowCollector<ShowEvent> {
    override suspend fun emit(value: ShowEvent) {
        if (value is ShowEvent.Show) {
            ToastUtil.showToastIfReady(value.text.toString())
        }
    }
}
