package app.live.room

import app.game.GameRoomConfig
import com.zenmelin.wolf.common.protocol.Live

class RoomInfoApplier(private val info: Live.SRoomInfo) : (GameRoomConfig) -> Unit {
    override fun invoke(config: GameRoomConfig) {
        config.setPlayerCount(info.getRoom().getCover())
        config.setHostName(info.getRoom().getName())
        config.setGameType(info.getGameType())
        // Runs after the config fields are set, and its Boolean result is ignored.
        LiveRoomManager.refreshUserStatus()
    }
}
