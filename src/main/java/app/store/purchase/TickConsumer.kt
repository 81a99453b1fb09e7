package app.store.purchase

/** 每秒触发一次刷新。 */
class TickConsumer(
    private val dialog: BuyLuckyTicketDialog,
) : li.g_2<Long> {
    /**
     * The tick value is ignored; each emission just recomputes the expire time.
     */
    override fun accept(delta: Long) {
        dialog.refreshExpireTime()
    }
}
