/*
 * Handles a failed claim request by showing a short failure toast and printing the stack trace.
 */
package app.member

import io.reactivex.rxjava3.functions.Consumer
import app.util2.ToastUtil

object ReceiveErrorHandler : Consumer<Any> {
    override fun accept(t: Any) {
        val throwable = t as Throwable
        ToastUtil.showShortToast("领取失败")
        throwable.printStackTrace()
    }
}
