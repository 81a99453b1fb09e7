package app.home.presenter

/**
 * Any error is reported under requestKey as a fixed cancel-failed message.
 */
class CancelErrorConsumer<T : Any>(val presenter: CouponHostFragment, val requestKey: String) : li.g_2<T> {
    override fun accept(t: T) {
        CouponHostFragment.viewOf(presenter)?.onMessageSent(requestKey, "取消失败", false)
    }
}
