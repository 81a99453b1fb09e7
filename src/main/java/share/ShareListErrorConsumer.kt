/*
 * Prints the throwable's stack trace, then toasts a failure message built from the page's label.
 */
package share

import app.adapter.AdapterClickHelper
import app.share.ShareException
import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

class ShareListErrorConsumer<T : Any>(val page: ShareRoomData) : Consumer<T> {
    override fun accept(t: T) {
        (t as Throwable).let {
            it.printStackTrace()
            // A ShareException with a non-null message shows that message; any other case falls
            // back to btnLabel joined with the failure suffix.
            val msg = if (it is ShareException) {
                it.message ?: AdapterClickHelper.concat(page.btnLabel, "失败")
            } else {
                AdapterClickHelper.concat(page.btnLabel, "失败")
            }
            ToastUtil.showShortToast(msg)
        }
    }
}
