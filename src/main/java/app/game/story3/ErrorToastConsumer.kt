/*
 * RxJava error handler that shows one fixed short toast, whatever the throwable is.
 */
package app.game.story3

import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

internal object ErrorToastConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ToastUtil.showShortToast("举报异常~")
    }
}
