/*
 * Shows a progress toast, then copies the current room from LiveRoomManager with allowStranger set
 * to enabled. It hands that copy to the activity's presenter as a WEDDING_ALLOW_STRANGER room
 * change.
 */
package com.zenmelin.oao.module.game.live.ui

import app.live.room.LiveRoomManager
import app.room.manage.RoomManageView
import com.zenmelin.wolf.common.protocol.Live

class UpdateAllowStrangerAction(private val activity: WeddingSettingsActivity, private val enabled: Boolean) : Function0<Unit> {
    override fun invoke() {
        activity.showToast("修改中...")
        val roomInfo = LiveRoomManager.roomInfo
        // If roomInfo or its room is null, the chain yields null and no change is sent, even
        // though the toast has already shown.
        val roomBase = roomInfo?.room?.toBuilder()?.setAllowStranger(enabled)?.build()
        roomBase?.let {
            (activity.presenter as RoomManageView?)?.changeRoom(roomBase, Live.RoomChangeType.WEDDING_ALLOW_STRANGER)
        }
    }
}
