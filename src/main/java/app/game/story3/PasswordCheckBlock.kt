/*
 * Sends a new room password for validation when the owner enters one that differs from the stored
 * one.
 */
package app.game.story3

import app.story.RoomManager

class PasswordCheckBlock(val panel: ScriptLiveRoomView) : (Int, String, Boolean) -> Unit {
    override fun invoke(index: Int, password: String, checked: Boolean) {
        // If roomInfo is null, its pwd does not equal password, so the owner's input is still
        // validated; index and checked are ignored.
        if (RoomManager.roomInfo?.pwd != password && RoomManager.isSelfOwner()) {
            panel.presenter?.isValid(password)
        }
    }
}
