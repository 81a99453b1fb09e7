/*
 * Toasts share outcomes: results with a null type are ignored, Loading shows "<btnLabel>成功", Error
 * shows the throwable's message or "<btnLabel>失败", and any other status is silent.
 */
package share

import app.share.ShareResult
import app.layer.ShareHelper
import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

class ShareResultConsumer(
    val info: ShareRoomData
): Consumer<ShareHelper.ShareResult> {
    override fun accept(t: ShareHelper.ShareResult) {
        t.takeIf {
            it.type != null
        }?.let {
            when(val status = it.status){
                is ShareResult.Loading -> {
                    ToastUtil.showShortToast("${info.btnLabel}成功")
                }
                is ShareResult.Error -> {
                    ToastUtil.showShortToast(status.throwable?.message ?: "${info.btnLabel}失败")
                }
                else -> {}
            }
        }
    }
}
