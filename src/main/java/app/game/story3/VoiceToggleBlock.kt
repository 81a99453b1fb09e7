package app.game.story3

import app.game.GameControl
import app.model3.GameSeatController
import app.story.RoomManager
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.oao.module.game.story.widgets.ScriptAvatarView

class VoiceToggleBlock(
    val enabled: Boolean,
    val avatarView: ScriptAvatarView?,
    val panel: ScriptLiveRoomView
) : () -> Unit {

    override fun invoke() {
        // Each branch sets sdkEnabled to the opposite of the value passed to
        // GameControl.setVoiceEnabled.
        if (enabled && AgoraLiveManager.sdkEnabled) {
            avatarView?.restoreIdleState()
            panel.micButton?.setImageResource(R.drawable.icon_yy_b_n)
            AgoraLiveManager.sdkEnabled = false
            GameControl.setVoiceMuted(true)
            return
        }
        avatarView?.markSpeaking()
        AgoraLiveManager.sdkEnabled = true
        panel.micButton?.setImageResource(R.drawable.icon_yy_b_y)
        // Only the owner opens the seat microphone, and only when enabled is false.
        if (RoomManager.isSelfOwner() && !enabled) {
            avatarView?.position?.let { seat ->
                GameSeatController.openMicrophone(seat)
            }
        }
        GameControl.setVoiceMuted(false)
    }
}
