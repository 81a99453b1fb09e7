/*
 * Holds the settings for joining a game room; instances come only from create, which sets room
 * number, name and password and then runs an optional block for the rest. applyToManager
 * configures audio, joins the channel and then copies the game fields onto the manager's
 * channelInfo.
 */
package app.game

import app.rtc.AudioProfileType
import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.wolf.common.protocol.Defined

class GameRoomConfig private constructor() {
    var roomNo: String = ""
    var roomName: String = ""
    var roomPassword: String = ""
    var hostName: String = ""
    var playerCount: String = ""
    var gameType: Defined.GameType = Defined.GameType.UNKNOWN_GAME_TYPE

    fun applyToManager() {
        val manager = AgoraLiveManager.getInstance()
        manager.configureAudio(AudioProfileType.NORMAL)
        manager.enableAudioMode(true)
        manager.joinChannel(roomNo, roomName, roomPassword)
        // The copy happens after joinChannel and is skipped if channelInfo is still null at that
        // point.
        manager.channelInfo?.apply {
            this.gameType = this@GameRoomConfig.gameType
            this.scriptName = this@GameRoomConfig.hostName
            this.scriptId = this@GameRoomConfig.playerCount
        }
    }

    companion object {
        fun create(
            roomNo: String,
            roomName: String,
            roomPassword: String,
            block: (GameRoomConfig.() -> Unit)? = null
        ): GameRoomConfig {
            val self = GameRoomConfig()
            self.roomNo = roomNo
            self.roomName = roomName
            self.roomPassword = roomPassword
            // The block runs after the three required fields are set, so it can read or overwrite
            // them.
            block?.invoke(self)
            return self
        }
    }
}
