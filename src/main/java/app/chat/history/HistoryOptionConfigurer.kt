/*
 * Fills the options for one history request: it starts at the adapter's last fetch time and pulls
 * one page in descending order.
 */
package app.chat.history

import com.zenmelin.app.chat.adapter.EaseMessageAdapter

import io.rong.imlib.model.HistoryMessageOption

class HistoryOptionConfigurer(private val adapter: EaseMessageAdapter) : (HistoryMessageOption) -> Unit {
    override fun invoke(option: HistoryMessageOption) {
        option.dataTime = adapter.lastFetchTime
        // page size of one history fetch
        option.count = 16
        option.setOrder(HistoryMessageOption.PullOrder.DESCEND)
    }

}
