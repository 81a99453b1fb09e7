/*
 * Singleton error handler for purchases: it prints the trace and toasts a purchase-failed message.
 */
package app.store.purchase

import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

/** 购买请求的错误处理。 */
object PurchaseErrorConsumer : Consumer<Throwable> {
    override fun accept(err: Throwable) {
        err.printStackTrace()
        ToastUtil.showShortToast("购买失败~")
    }
}
