/*
 * Uses a game item by id. A CGameItemUse is sent through the fragment callback only while gaming
 * in match mode, and the success toast appears even if that callback is null.
 */
package app.game.story3

import app.story.RoomManager
import com.zenmelin.wolf.common.protocol.Item

class UseGameItemLambda(private val presenter: TextRoomFragment) : (String) -> Unit {
    override fun invoke(metaId: String) {
        if (RoomManager.isGaming && RoomManager.matchMode) {
            val builder = Item.CGameItemUse.newBuilder().setItemId(metaId)
            presenter.callback?.sendItemUse(builder)
            presenter.activity.showToast("使用成功")
        } else {
            presenter.activity.showToast("无需使用")
        }
    }
}
