/*
 * Error consumer for the share request: prints the cast throwable, toasts a failure message and
 * reports false to the callback.
 */
package app.game.story3

import app.callback.BlacklistCallback
import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

class ShareAdvErrorHandler<T : Any>(private val callback: BlacklistCallback<Boolean>) : Consumer<T> {
    override fun accept(t: T) {
        val throwable = t as Throwable
        throwable.printStackTrace()
        ToastUtil.showShortToast("众享失败")
        callback.onResult(false)
    }
}
