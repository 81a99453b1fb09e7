/*
 * Handles a failed prop use: it prints the error, toasts the owner's button text with a failure
 * suffix and reports false to onResult.
 */
package app.store.purchase

import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

class PropUseErrorHandler<T : Any>(private val owner: BuyGoodsDialog2) : Consumer<T> {

    override fun accept(t: T) {
        (t as Throwable).printStackTrace()
        ToastUtil.showShortToast("${owner.getButtonText()}失败~")
        owner.onResult?.invoke(false)
    }
}
