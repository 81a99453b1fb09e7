/*
 * Handles the Result of a follow request: on success it shows a toast and passes the returned
 * relation to the FollowGuideLayout, otherwise it toasts the server message or a fixed fallback.
 */
package app.amuse.effect

import app.util2.ToastUtil
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.FriendResponse
import com.zenmelin.oao.module.game.story.widgets.FollowGuideLayout
import io.reactivex.rxjava3.functions.Consumer

internal class FollowResultConsumer(
    private val layout: FollowGuideLayout
) : Consumer<Result<*>> {
    override fun accept(result: Result<*>) {
        if (result.isSuccess()) {
            ToastUtil.showToastIfReady("关注成功")
            // Successful data must be a FriendResponse.FriendShip, or this cast throws
            // ClassCastException.
            val each = (result.data as FriendResponse.FriendShip).each
            layout.setRelation(each)
            return
        }
        val msg = result.msg
        ToastUtil.showToastIfReady(if (msg.isNullOrEmpty()) "关注失败" else msg)
    }
}
