package app.home.presenter

import io.reactivex.rxjava3.functions.Consumer

/**
 * Any error is reported under requestKey as a fixed cancel-failed message.
 */
class CancelErrorConsumer<T : Any>(val presenter: CouponHostFragment, val requestKey: String) : Consumer<T> {
    override fun accept(t: T) {
        CouponHostFragment.viewOf(presenter)?.onMessageSent(requestKey, "取消失败", false)
    }
}
