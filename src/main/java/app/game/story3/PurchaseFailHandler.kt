/*
 * Error consumer for the purchase request: prints the cast throwable, toasts a purchase failure
 * and reports false to the callback.
 */
package app.game.story3

import app.callback.BlacklistCallback
import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

class PurchaseFailHandler<T : Any>(private val callback: BlacklistCallback<Boolean>) : Consumer<T> {
    override fun accept(t: T) {
        val throwable = t as Throwable
        throwable.printStackTrace()
        ToastUtil.showShortToast("购买失败")
        callback.onResult(false)
    }
}
