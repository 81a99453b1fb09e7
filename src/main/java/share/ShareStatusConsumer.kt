/*
 * Toasts the outcome of a share board result. Success shows btnLabel plus 成功; an error shows the
 * error's message, or btnLabel plus 失败 when there is none.
 */
package share

import app.share.ShareResult
import app.layer.ShareHelper
import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

class ShareStatusConsumer<T : Any>(private val roomData: ShareRoomData) : Consumer<T> {
    override fun accept(t: T) {
        (t as ShareHelper.ShareResult).apply {
            // Results with a null type are ignored, as are statuses that are neither Success nor
            // Error.
            if (type != null) {
                // The status is copied to a local so the is checks can smart-cast it.
                val status = status
                if (status is ShareResult.Success) {
                    ToastUtil.showShortToast("${roomData.btnLabel}成功")
                } else if (status is ShareResult.Error) {
                    val msg = when (val e = status.throwable) {
                        null -> "${roomData.btnLabel}失败"
                        else -> e.message ?: "${roomData.btnLabel}失败"
                    }
                    ToastUtil.showShortToast(msg)
                }
            }
        }
    }
}
