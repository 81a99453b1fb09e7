/*
 * Builds CTrueWordOp protobuf requests for the current room and sends them through NettyFacade,
 * and converts between the protocol's TrueWordGame and the UI's GameItem. Room number and game
 * type are read from LiveRoomManager on every call, so each request reflects the room at send
 * time.
 */
package app.mirario

import app.live.room.LiveRoomManager
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Room

object TrueWordOps {
    fun currentGameType(): Defined.GameType {
        return LiveRoomManager.gameType
    }

    fun currentRoomNo(): String {
        return LiveRoomManager.getRoomNo()
    }

    /**
     * sys is the inverse of the protocol's custom flag; TruthOrDareDialog counts items whose sys
     * is false against its limit of three.
     */
    fun Defined.TrueWordGame.toGame(): GameItem {
        return GameItem(gameIcon, gameName, gameDesc, 0, sys = !custom)
    }

    /**
     * Always marks the game as custom and sets no icon; index is sent as the game's slot.
     */
    fun buildProtoGame(index: Int, item: GameItem): Defined.TrueWordGame {
        return Defined.TrueWordGame.newBuilder()
            .setGameName(item.title)
            .setGameIndex(index)
            .setGameDesc(item.content)
            .setCustom(true)
            .build()
    }

    fun sendUpdateGame(index: Int, item: GameItem) {
        val customGame = buildProtoGame(index, item)
        val builder = Room.CTrueWordOp.newBuilder()
            .setRoomNo(currentRoomNo())
            .setGameType(currentGameType())
            .setOpType(Room.TrueWordOpType.UPDATE_GAME)
            .setCustomGame(customGame)
        NettyFacade.sendWithoutResult(builder.build())
    }


    /**
     * Closes the game for the whole room (operators only; CloseGameClick asks first).
     */
    fun closeGame() {
        val builder = Room.CTrueWordOp.newBuilder()
            .setRoomNo(currentRoomNo())
            .setGameType(currentGameType())
            .setOpType(Room.TrueWordOpType.CLOSE)
        NettyFacade.sendWithoutResult(builder.build())
    }

    /**
     * Only sends the request; the local adapter changes only in TruthOrDareDialog.handleOp, when
     * an ADD_GAME op is received.
     */
    fun sendAddGame(index: Int, item: GameItem) {
        val customGame = buildProtoGame(index, item)
        val builder = Room.CTrueWordOp.newBuilder()
            .setRoomNo(currentRoomNo())
            .setGameType(currentGameType())
            .setOpType(Room.TrueWordOpType.ADD_GAME)
            .setCustomGame(customGame)
        NettyFacade.sendWithoutResult(builder.build())
    }
}
