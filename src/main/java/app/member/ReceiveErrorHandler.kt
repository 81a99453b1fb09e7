package app.member

import li.g_2
import app.util2.ToastUtil

/**
 * Holds no dialog, so a request error only shows a toast and leaves the dialog open.
 */
object ReceiveErrorHandler : g_2<Any> {
    override fun accept(t: Any) {
        val throwable = t as Throwable
        ToastUtil.showShortToast("领取失败")
        throwable.printStackTrace()
    }
}
