/*
 * Reports a failed invite request: it prints the stack trace and toasts the ShareException
 * message, or the fixed invite-failure text when that message is null or the error is of another
 * type.
 */
package share

import app.share.ShareException
import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

object InviteErrorConsumer : Consumer<Any> {
    /**
     * The argument must be a Throwable, or the cast throws before any toast.
     */
    override fun accept(t: Any) {
        (t as Throwable).apply {
            printStackTrace()
        }
        val msg = when (t) {
            is ShareException -> t.message ?: "邀请失败"
            else -> "邀请失败"
        }
        ToastUtil.showShortToast(msg)
    }
}
