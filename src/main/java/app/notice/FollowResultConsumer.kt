package app.notice

import com.zenmelin.oao.http.Result
import app.util2.ToastUtil
import li.g_2

/**
 * Any non-success Result shows the same failure toast as a thrown error.
 */
object FollowResultConsumer : g_2<Result> {
    override fun accept(t: Result) {
        if (t.isSuccess()) {
            ToastUtil.showToastIfReady("关注成功")
        } else {
            ToastUtil.showToastIfReady("关注失败")
        }
    }
}
