package app.home.presenter

import com.zenmelin.oao.http.Result

/**
 * Reports a response's msg and success flag to the presenter's view under requestKey.
 */
class ResultConsumer<T : Any>(val presenter: CouponHostFragment, val requestKey: String) : li.g_2<T> {
    override fun accept(it: T) {
        // Throws if the item is not a Result.
        val result = it as Result<*>
        CouponHostFragment.viewOf(presenter)?.onMessageSent(requestKey, result.msg, result.isSuccess)
    }
}
