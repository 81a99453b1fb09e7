/*
 * Error sink for share flows: prints the stack trace, then toasts the ShareException's message or,
 * for any other error or a null message, "<btnLabel>失败".
 */
package share

import app.share.ShareException
import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

class ShareErrorConsumer(
    val info: ShareRoomData
): Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.let {
            it.printStackTrace()
            if (it is ShareException) {
                ToastUtil.showShortToast(it.message ?: "${info.btnLabel}失败")
            } else {
                ToastUtil.showShortToast("${info.btnLabel}失败")
            }
        }
    }
}
