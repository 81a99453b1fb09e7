/*
 * Interval subscriber that refreshes the dialog's expiry time on each tick; the count itself is
 * ignored.
 */
package app.store.purchase

import io.reactivex.rxjava3.functions.Consumer

/** 每秒触发一次刷新。 */
class TickConsumer(
    private val dialog: BuyLuckyTicketDialog,
) : Consumer<Long> {
    override fun accept(delta: Long) {
        dialog.refreshExpireTime()
    }
}
