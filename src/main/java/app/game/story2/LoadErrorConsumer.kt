/*
 * An RxJava error handler that ignores the throwable and shows a generic load-failure toast.
 */
package app.game.story2

import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

object LoadErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        ToastUtil.showToastIfReady("数据获取失败，请稍候重试")
    }
}
