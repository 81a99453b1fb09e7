/*
 * Handles an Rx error by printing its stack trace and showing a fixed failure toast.
 */
package app.amuse.effect

import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

internal object FollowErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
        ToastUtil.showToastIfReady("关注失败，请稍候重试！")
    }
}
