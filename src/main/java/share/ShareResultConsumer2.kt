/*
 * Shows a toast for each share result that has a type, choosing the text from its status; results
 * with a null type are dropped.
 */
package share

import app.adapter.AdapterClickHelper
import app.layer.ShareHelper
import app.share.ShareResult
import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

class ShareResultConsumer2<T : Any>(val page: ShareRoomData) : Consumer<T> {
    override fun accept(t: T) {
        (t as ShareHelper.ShareResult).let {
            // A null type means nothing is toasted, whatever the status.
            if (it.type != null) {
                when (val status = it.status) {
                    is ShareResult.Error -> {
                        // Falls back to btnLabel plus the failure suffix when the error has no
                        // throwable or no message; Loading toasts success, and other statuses stay
                        // silent.
                        val msg = status.throwable?.message
                            ?: AdapterClickHelper.concat(page.btnLabel, "失败")
                        ToastUtil.showShortToast(msg)
                    }

                    is ShareResult.Loading -> ToastUtil.showShortToast(page.btnLabel + "成功")
                    else -> {}
                }
            }
        }
    }
}
