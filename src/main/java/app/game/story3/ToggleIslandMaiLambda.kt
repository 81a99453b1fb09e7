/*
 * Toggles the player's microphone in an island room. An owner whose room is muted is first
 * unmuted, both on the room and through GameSeatController. The avatar, the mic icon and the voice
 * mute are all set from the flag's old value. The flag flips last, so a closed mic unmutes voice
 * and shows the btn_island_mai icon.
 */
package app.game.story3

import app.game.GameControl
import app.model3.GameSeatController
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.game.story.widgets.IslandRoomAvatarView

class ToggleIslandMaiLambda(private val room: IslandGameRoom, private val avatarView: IslandRoomAvatarView?) : () -> Unit {
    override fun invoke() {
        if (app.story.RoomManager.isSelfOwner() && room.isMuted) {
            room.isMuted = false
            val userId = UserSession.getInstance().userId
            GameSeatController.muteUser(userId, false)
        }
        if (!room.isMicOpen) {
            avatarView?.showInactive()
            room.micButton?.setImageResource(R.drawable.btn_island_mai)
            GameControl.setVoiceMuted(false)
        } else {
            avatarView?.showActive()
            room.micButton?.setImageResource(R.drawable.btn_island_mai_no)
            GameControl.setVoiceMuted(true)
        }
        room.isMicOpen = !room.isMicOpen
    }
}
