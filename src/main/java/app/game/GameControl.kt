/*
 * Groups calls on the shared AgoraLiveManager for resetting a game, muting the local voice and
 * switching the room's audio mode for hosts and other users.
 */
package app.game

import com.zenmelin.oao.manager.AgoraLiveManager

/**
 * 游戏的控制
 */
object GameControl {

    fun resetGame() {
        val mgr = AgoraLiveManager.getInstance()
        mgr.gameController?.pauseMusic()
        mgr.gameController?.reset()
        mgr.reset(true)
    }

    fun setVoiceMuted(muted: Boolean) {
        val mgr = AgoraLiveManager.getInstance()
        mgr.muteLocalAudio(muted)
        // Muting also stops all effects, while unmuting leaves them as they are.
        if (muted) {
            // needs to end all
            mgr.gameController?.stopAllEffects()
        }
    }

    fun applyRoomMode(
        enabled: Boolean,
        isMicEnabled: Boolean,
        isHost: Boolean
    ) {
        val mgr = AgoraLiveManager.getInstance()
        if (enabled) {
            // Hosts get setUserRole(true) and a mute state taken from isMicEnabled; other users
            // get the stream opened but stay muted with setUserRole(false).
            if (isHost) {
                mgr.setUserRole(true)
                mgr.openAudioAndStream(true)
                if (!isMicEnabled) {
                    mgr.muteLocalAudio(true)
                } else {
                    mgr.muteLocalAudio(false)
                }
            } else {
                mgr.openAudioAndStream(true)
                mgr.muteLocalAudio(true)
                mgr.setUserRole(false)
            }
        } else {
            // With the mode off, audio is muted before the stream is closed and the role is set to
            // false.
            mgr.muteLocalAudio(true)
            mgr.openAudioAndStream(false)
            mgr.setUserRole(false)
        }
    }
}
