/*
 * Error handler for the board chain. It prints the stack trace and toasts a ShareException's
 * message, or btnLabel plus 失败 for a null message or any other error. The input must be a
 * Throwable.
 */
package share

import app.share.ShareException
import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

class ShareErrorNotifier<T : Any>(val roomData: ShareRoomData) : Consumer<T> {
    override fun accept(t: T) {
        (t as Throwable).apply {
            printStackTrace()
        }
        val msg = when (val e = t) {
            is ShareException -> e.message ?: "${roomData.btnLabel}失败"
            else -> "${roomData.btnLabel}失败"
        }
        ToastUtil.showShortToast(msg)
    }
}
