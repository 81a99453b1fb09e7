/*
 * Handles the result of a follow request from CumulativeScoreDialog. On success with a FriendShip
 * payload, it stores the returned relation in the tapped item and redraws only that row; other
 * results are ignored.
 */
package app.game.story2

import app.util2.ToastUtil
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.FriendResponse
import io.reactivex.rxjava3.functions.Consumer

class FollowCallback(private val item: CumulativeScoreDialog.DataItem,
                     private val dialog: CumulativeScoreDialog,
                     private val position: Int) : Consumer<Result<*>> {
    override fun accept(result: Result<*>) {
        if (result.isSuccess()) {
            (result.data as? FriendResponse.FriendShip)?.let {
                item.relation = it.each
                dialog.adapter?.notifyItemChanged(position)
                ToastUtil.showToastIfReady("关注成功")
            }
        }
    }
}
