package app.home.presenter

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Consumer

class RequestResultConsumer<T : Any>(private val presenter: CouponHostFragment, private val requestKey: String) : Consumer<T> {
    override fun accept(it: T) {
        val result = it as Result<*>
        // Passes the response's own success flag, so the view decides from that flag.
        CouponHostFragment.viewOf(presenter)?.onMessageFailed(requestKey, result.msg, result.isSuccess)
    }
}
