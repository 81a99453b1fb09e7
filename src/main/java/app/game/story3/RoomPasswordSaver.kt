/*
 * Pauses the background music unless fromSelf is true and a game is running, in which case game
 * music plays. Then it forwards a changed password to the room callback's isValid when the current
 * user owns the room.
 */
package app.game.story3

import app.model3.GameBgmManager
import app.story.RoomManager

/**
 * 切换背景音乐，房主输入的密码与当前房间密码不同时提交新密码
 */
internal class RoomPasswordSaver(private val room: TextRoomFragment) : (Int, String, Boolean) -> Unit {

    override fun invoke(role: Int, pwd: String, fromSelf: Boolean) {
        if (!fromSelf) {
            GameBgmManager.pauseBgm()
        } else {
            if (RoomManager.isGaming) {
                GameBgmManager.playGameBgm()
            } else {
                GameBgmManager.pauseBgm()
            }
        }
        
        // 如果房间密码与roomInfo中的密码不一致且当前用户是房主
        if (RoomManager.roomInfo?.pwd != pwd && RoomManager.isSelfOwner()) {
            room.callback?.isValid(pwd)
        }
    }
}
