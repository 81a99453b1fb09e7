/*
 * Asks the user to accept another user's invitation to the microphone in a live room. The ask
 * comes with a 10-second countdown shown on the OK button. Accepting or rejecting each dismisses
 * the dialog and sends one reply over Netty with approval true or false. If the countdown expires,
 * acceptance is sent automatically. Room number and game type default to the live room manager's
 * values read when the dialog is constructed.
 */
package app.live.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.format.FriendManager
import app.live.room.LiveRoomManager
import com.zenmelin.oao.R
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Room
import app.ui2.AlertDialog2

class MicInviteDialog(context: Context,
                      val fromUser: Defined.User,
                      val gameType: Defined.GameType = LiveRoomManager.gameType,
                      val roomNo: String = LiveRoomManager.getRoomNo()) : AlertDialog2(context) {

    override fun onTimeout() {
        // Running out of time counts as agreement; the reply goes out before the base class
        // handles the timeout.
        sendMicReply(true)
        super.onTimeout()
    }

    override fun updateCountdown(remainingSeconds: Int) {
        okButton?.text = "上麦(${remainingSeconds}S)"
    }

    override fun onOkClick(v: View) {
        dismiss()
        sendMicReply(true)
    }

    override fun onCancelClick(v: View) {
        dismiss()
        sendMicReply(false)
    }

    override fun getDefaultContentLayoutId(): Int = R.layout.dialog_alert_common

    override fun getDefaultTitle(): CharSequence = "提示"

    override fun getDefaultOkText(): CharSequence = "上麦"

    override fun getDefaultCancelText(): CharSequence = "拒绝"

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        view.findViewById<TextView>(R.id.desc)?.text =
            "${FriendManager.resolveRemark(fromUser.userId, fromUser.nickName)} 邀请你上麦，是否确定？"
        // The countdown starts only after the description is set, and each tick calls
        // updateCountdown to relabel the button.
        startCountdown(10)
    }

    fun sendMicReply(agree: Boolean) {
        NettyFacade.sendWithoutResult(
            Room.CMicrophoneManage.newBuilder()
                .setRoomNo(roomNo)
                .setGameType(gameType)
                .setApproval(agree)
                .setOp(Defined.MicrophoneOp.INVITE_MICROPHONE_REPLY)
                .build())
    }
}
