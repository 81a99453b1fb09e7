/*
 * Same behavior as ShareErrorConsumer: logs the stack trace and toasts a ShareException's own
 * message, falling back to "<btnLabel>失败" for other errors or a null message.
 */
package share

import app.share.ShareException
import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

class ShareErrorHandler(
    val info: ShareRoomData
): Consumer<Throwable> {
    override fun accept(s: Throwable) {
        s.let {
            it.printStackTrace()
            if (it is ShareException) {
                ToastUtil.showShortToast(it.message ?: "${info.btnLabel}失败")
            } else {
                ToastUtil.showShortToast("${info.btnLabel}失败")
            }
        }
    }
}
