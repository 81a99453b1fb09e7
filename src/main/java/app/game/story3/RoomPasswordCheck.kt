/*
 * Sends the entered password to presenter isValid only when the user owns the room and it differs
 * from the stored room password.
 */
package app.game.story3

import app.story.RoomManager

/**
 * 房主输入的密码与当前房间密码不同时提交新密码
 */
class RoomPasswordCheck(private val room: IslandGameRoom) : (Int, String, Boolean) -> Unit {

    override fun invoke(id: Int, pwd: String, passed: Boolean) {
        // 如果房间密码与roomInfo中的密码不一致且当前用户是房主
        if (RoomManager.roomInfo?.pwd != pwd && RoomManager.isSelfOwner()) {
            room.presenter?.isValid(pwd)
        }
    }
}
