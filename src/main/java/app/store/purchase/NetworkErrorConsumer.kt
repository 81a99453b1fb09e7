/*
 * Error handler for the ticket dialog's loads: it prints the trace, then shows a no-network toast
 * through the dialog's context.
 */
package app.store.purchase

import app.util2.ToastUtil
import com.zenmelin.oao.R
import io.reactivex.rxjava3.functions.Consumer

/** 加载失败时提示网络错误。 */
class NetworkErrorConsumer(
    private val dialog: BuyLuckyTicketDialog,
) : Consumer<Throwable> {
    override fun accept(err: Throwable) {
        err.printStackTrace()
        ToastUtil.showShortToast(dialog.context.getString(R.string.no_network))
    }
}
