package app.home.presenter

class RequestErrorConsumer<T : Any>(private val presenter: CouponHostFragment, private val requestKey: String) : li.g_2<T> {
    override fun accept(t: T) {
        // Any error is reported as a fixed request-failed message with success false.
        CouponHostFragment.viewOf(presenter)?.onMessageFailed(requestKey, "请求失败", false)
    }
}
