package app.adapter

import android.content.DialogInterface
import app.chat.mapper.SimpleRoom
import app.live.room.LiveRoomManager
import com.zenmelin.oao.manager.SessionManager
import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.oao.manager.Channel2
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Room

/**
 * Confirm button of the room-switch dialog: leaves the room of [channelInfo], then joins the room
 * [roomNo] of game type [gameTypeNumber]. The join needs the gateway: the leave's answer takes the
 * app back there, and the gateway's login check then joins the room kept as the latest game.
 */
class LiveRoomState(
    val gameType: Defined.GameType?,
    val channelInfo: Channel2,
    val gameTypeNumber: Int,
    val roomNo: String?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        NettyFacade.sendWithoutResult(
            Room.CLeaveRoom.newBuilder().setGameType(gameType).setRoomNo(channelInfo.roomNo).build()
        )
        AgoraLiveManager.getInstance().reset(true)
        // A leave of our own: its answer is no kick (as RoomExitHandler.exitRoom marks it).
        LiveRoomManager.canSwitch = false
        SessionManager.latestGame = SimpleRoom(gameTypeNumber, roomNo ?: "")
    }
}
