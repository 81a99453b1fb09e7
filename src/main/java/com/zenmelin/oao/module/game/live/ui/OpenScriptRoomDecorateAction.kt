/*
 * When invoked, reads the current room number, live id and game type from LiveRoomManager, takes
 * the callback holder's roomId as bgId, and starts ScriptRoomDecorateActivity with these values.
 */
package com.zenmelin.oao.module.game.live.ui

import app.live.room.LiveRoomManager
import com.zenmelin.oao.module.game.story.game.ScriptRoomDecorateActivity

class OpenScriptRoomDecorateAction(private val activity: WeddingSettingsActivity) : Function0<Unit> {
    override fun invoke() {
        val roomNo = LiveRoomManager.getRoomNo()
        val liveId = LiveRoomManager.getLiveIdLong()
        val gameType = LiveRoomManager.gameType
        // This is null when no callbackHolder is set, and the null is passed on as bgId.
        val bgId = LiveRoomManager.callbackHolder?.roomId
        ScriptRoomDecorateActivity.start(activity, roomNo, liveId, gameType, bgId)
    }
}
