package app.home.presenter

import com.zenmelin.oao.http.Result

class RequestResultConsumer<T : Any>(private val presenter: CouponHostFragment, private val requestKey: String) : li.g_2<T> {
    override fun accept(it: T) {
        val result = it as Result<*>
        // Passes the response's own success flag, so the view decides from that flag.
        CouponHostFragment.viewOf(presenter)?.onMessageFailed(requestKey, result.msg, result.isSuccess)
    }
}
