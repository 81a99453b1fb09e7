/*
 * Shows the follow-failed toast for any error, ignoring the throwable itself.
 */
package app.notice

import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

object FollowErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ToastUtil.showToastIfReady("关注失败")
    }
}
