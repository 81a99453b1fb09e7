/*
 * Shows a follow success or failure toast based on the Result's success flag; a non-Result
 * argument throws ClassCastException.
 */
package app.notice

import com.zenmelin.oao.http.Result
import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

object FollowResultConsumer : Consumer<Any> {
    override fun accept(t: Any) {
        if ((t as Result<*>).isSuccess()) {
            ToastUtil.showToastIfReady("关注成功")
        } else {
            ToastUtil.showToastIfReady("关注失败")
        }
    }
}
