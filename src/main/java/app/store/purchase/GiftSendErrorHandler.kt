/*
 * RxJava error consumer for gift sending that prints the stack trace and shows a short failure
 * toast.
 */
package app.store.purchase

import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

object GiftSendErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        ToastUtil.showShortToast("赠送失败~")
    }
}
