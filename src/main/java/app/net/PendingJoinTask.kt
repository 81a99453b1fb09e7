package app.net

import app.adapter.RoomNavigator
import app.chat.mapper.SimpleRoom
import com.zenmelin.wolf.common.protocol.Defined

/**
 * Rejoins a stored room once it runs (RoomErrorHandler posts it with a delay). An unknown game
 * type number joins as LIVE, as the login restore does.
 */
class PendingJoinTask(val room: SimpleRoom, val mode: Int) : Runnable {
    override fun run() {
        RoomNavigator.joinRoomWithDefaults(Defined.GameType.forNumber(room.gameType) ?: Defined.GameType.LIVE, room.roomNo)
    }
}
