/*
 * Error handler for a share chain. It prints the trace, then toasts the ShareException message, or
 * btnLabel followed by 失败 when that message is null or the error is of another type. With the
 * default label this gives 分享失败.
 */
package share

import app.share.ShareException
import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

class ShareErrorConsumer2<T : Any>(val roomData: ShareRoomData) : Consumer<T> {
    override fun accept(t: T) {
        (t as Throwable).apply {
            printStackTrace()
        }
        val msg = when (t) {
            is ShareException -> t.message ?: "${roomData.btnLabel}失败"
            else -> "${roomData.btnLabel}失败"
        }
        ToastUtil.showShortToast(msg)
    }
}
