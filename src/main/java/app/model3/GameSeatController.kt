/*
 * Builds room commands and sends them through NettyFacade without waiting for any reply. The
 * commands cover closing a seat, opening and closing its microphone, moving users to and from
 * seats, and muting. Every message carries the shared roomNo and gameType, so both must be set for
 * the current room before any call. Seat commands take the seat number and type from a
 * GamePosition, while requests made for the current user take the id from UserSession.
 * showKickDialog only asks for confirmation; the dialog's handler acts on the choice.
 */
package app.model3

import android.view.Gravity
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.util.DialogUtils
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Room
import app.net.DialogClickHandler

object GameSeatController {

    /**
     * Room the commands target; it stays null until assigned and is sent as is on every message.
     */
    var roomNo: String? = null
    /**
     * Stays UNKNOWN_GAME_TYPE until assigned, and that value is sent with every command.
     */
    var gameType: Defined.GameType = Defined.GameType.UNKNOWN_GAME_TYPE

    /**
     * Sends CLOSE_POSITION for the given seat's number and type, with no target user.
     */
    fun closeSeat(seat: GamePosition) {
        NettyFacade.sendWithoutResult(
            Room.CMicrophoneManage.newBuilder()
                .setRoomNo(roomNo)
                .setGameType(gameType)
                .setOp(Defined.MicrophoneOp.CLOSE_POSITION)
                .setToPositionNum(seat.seatNum)
                .setToPositionType(seat.type)
                .build()
        )
    }

    /**
     * Uses REQUEST_FOR_AUDIENCE naming another user as the target, together with that user's seat.
     */
    fun sendUserToAudience(seat: GamePosition, user: GameUser) {
        NettyFacade.sendWithoutResult(
            Room.CMicrophoneManage.newBuilder()
                .setRoomNo(roomNo)
                .setGameType(gameType)
                .setOp(Defined.MicrophoneOp.REQUEST_FOR_AUDIENCE)
                .setTargetUserId(user.uid)
                .setToPositionNum(seat.seatNum)
                .setToPositionType(seat.type)
                .build()
        )
    }

    /**
     * Same op as requestSeat, but leaves the seat number unset and fixes the type to
     * POSITION_SEAT, so no particular seat is named.
     */
    fun requestMicrophone() {
        NettyFacade.sendWithoutResult(
            Room.CMicrophoneManage.newBuilder()
                .setRoomNo(roomNo)
                .setGameType(gameType)
                .setOp(Defined.MicrophoneOp.REQUEST_FOR_MICROPHONE)
                .setToPositionType(Defined.PositionType.POSITION_SEAT)
                .setTargetUserId(UserSession.getInstance().userId)
                .build()
        )
    }

    /**
     * Asks for the specific seat in position, for the current user.
     */
    fun requestSeat(position: GamePosition) {
        NettyFacade.sendWithoutResult(
            Room.CMicrophoneManage.newBuilder()
                .setRoomNo(roomNo)
                .setGameType(gameType)
                .setOp(Defined.MicrophoneOp.REQUEST_FOR_MICROPHONE)
                .setToPositionNum(position.seatNum)
                .setToPositionType(position.type)
                .setTargetUserId(UserSession.getInstance().userId)
                .build()
        )
    }

    /**
     * Targets the seat only, not a user; openMicrophone is the same message with OPEN_MICROPHONE.
     */
    fun closeMicrophone(seat: GamePosition) {
        NettyFacade.sendWithoutResult(
            Room.CMicrophoneManage.newBuilder()
                .setRoomNo(roomNo)
                .setGameType(gameType)
                .setOp(Defined.MicrophoneOp.CLOSE_MICROPHONE)
                .setToPositionNum(seat.seatNum)
                .setToPositionType(seat.type)
                .build()
        )
    }

    /**
     * Returns silently when there is no top activity or it is finishing, so no dialog is shown in
     * those cases.
     */
    fun showKickDialog(uid: String, nickName: String?) {
        val activity = ActivityStack.getInstance().topBaseActivity ?: return
        if (activity.isFinishing) return

        // SpanUtils applies setForegroundColor to the segment appended just before it, so only the
        // nickname is coloured. When nickName is null, the uid is shown instead.
        val spanUtils = SpanUtils().apply {
            append("是否确认将")
            append(nickName ?: uid)
            setForegroundColor(-11021189)
            append("踢出房间？")
        }

        // The confirm action is handled by DialogClickHandler, built from the target uid and the
        // code 8.
        val dialog = DialogUtils.createCancelDialog(
            activity,
            "提示",
            spanUtils.create(),
            "确认",
            DialogClickHandler(uid, 8)
        )
        // Left-aligns the message view when the dialog layout has R.id.desc; otherwise the lookup
        // yields null and nothing changes.
        dialog.findViewById<TextView>(R.id.desc)?.gravity = Gravity.START
    }

    /**
     * Moves the current user to the audience; the type is POSITION_AUDIENCE and no seat number is
     * set.
     */
    fun requestAudienceSeat() {
        NettyFacade.sendWithoutResult(
            Room.CMicrophoneManage.newBuilder()
                .setRoomNo(roomNo)
                .setGameType(gameType)
                .setOp(Defined.MicrophoneOp.REQUEST_FOR_AUDIENCE)
                .setToPositionType(Defined.PositionType.POSITION_AUDIENCE)
                .setTargetUserId(UserSession.getInstance().userId)
                .build()
        )
    }

    /**
     * Uses a separate CMute message rather than CMicrophoneManage, and targets the user by uid
     * instead of by seat.
     */
    fun muteUser(uid: String, isMute: Boolean) {
        NettyFacade.sendWithoutResult(
            Room.CMute.newBuilder()
                .setRoomNo(roomNo)
                .setGameType(gameType)
                .setTargetUid(uid)
                .setMute(isMute)
                .build()
        )
    }

    fun openMicrophone(seat: GamePosition) {
        NettyFacade.sendWithoutResult(
            Room.CMicrophoneManage.newBuilder()
                .setRoomNo(roomNo)
                .setGameType(gameType)
                .setOp(Defined.MicrophoneOp.OPEN_MICROPHONE)
                .setToPositionNum(seat.seatNum)
                .setToPositionType(seat.type)
                .build()
        )
    }
}
