/*
 * Fills a GameRoomConfig from the captured room info (the room's cover, its name and the game
 * type). It then re-derives the local role through LiveRoomManager.refreshUserStatus, whose result
 * it ignores.
 */
package app.live.room

import app.game.GameRoomConfig
import com.zenmelin.wolf.common.protocol.Live

class RoomInfoApplier(private val info: Live.SRoomInfo) : (GameRoomConfig) -> Unit {
    override fun invoke(config: GameRoomConfig) {
        config.playerCount = info.getRoom().getCover()
        config.hostName = info.getRoom().getName()
        config.gameType = info.getGameType()
        LiveRoomManager.refreshUserStatus()
    }
}
