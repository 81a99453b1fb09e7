/*
 * Error handler for exchange requests that prints the stack trace and shows a short failure toast.
 */
package app.talroto

import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

object ExchangeErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        ToastUtil.showShortToast("兑换失败~")
    }
}
