package app.notice

import app.util2.ToastUtil
import li.g_2

/**
 * Errors get the same failure toast as an unsuccessful Result.
 */
object FollowErrorConsumer : g_2<Throwable> {
    override fun accept(t: Throwable) {
        ToastUtil.showToastIfReady("关注失败")
    }
}
