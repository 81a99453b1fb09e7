/*
 * Fills a room config from the room info and the current script.
 */
package app.game.story3

import app.game.GameRoomConfig
import app.story.RoomManager
import com.zenmelin.wolf.common.protocol.Oao

class RoomCreateBlock(val info: Oao.SRoomInfo) : (GameRoomConfig) -> Unit {
    override fun invoke(config: GameRoomConfig) {
        // With no script or no title, hostName becomes the empty string.
        config.hostName = RoomManager.script?.title ?: ""
        config.gameType = info.gameType
        RoomManager.isSelfOwner()
    }
}
