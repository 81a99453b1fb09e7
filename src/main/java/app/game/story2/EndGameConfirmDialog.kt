/*
 * Asks a player whether to agree to the room owner's request to end the game, with a countdown
 * shown on the refuse button. Both buttons build the same COaoAction END_GAME_ANSWER message from
 * RoomManager's room number, game id, type and script id, send it through NettyFacade without
 * awaiting a reply, and dismiss. Only the endGameAnswer flag differs between them. The default
 * bottom area is replaced by a note that no choice counts as refusal.
 */
package app.game.story2

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.story.RoomManager
import app.ui2.AlertDialog2
import com.zenmelin.oao.R
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Oao

/**
 * 结束游戏的处理
 */
class EndGameConfirmDialog(context: Context, private val countdownSeconds: Int) :
    AlertDialog2(context) {

    override fun getDefaultContentLayoutId(): Int = R.layout.dialog_alert_common

    override fun getDefaultTitle(): CharSequence = "结束游戏请求"

    override fun getDefaultOkText(): CharSequence = "同意"

    override fun getDefaultCancelText(): CharSequence = "拒绝"

    /**
     * Renders the remaining seconds on the refuse button; for example, 10 gives "拒绝(10s)".
     */
    override fun updateCountdown(seconds: Int) {
        cancelButton?.text = "拒绝(${seconds}s)"
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        startCountdown(countdownSeconds.toLong())
        view.findViewById<TextView?>(R.id.desc)?.let {
            it.text = "房主选择手动结束游戏，请问是否同意结束该局游戏？"
            it.gravity = Gravity.START
        }

        // The default bottom views are removed before the note is added.
        bottomLayout?.removeAllViews()
        val layView = TextView(context).apply {
            text = "未选择默认拒绝结束游戏"
            textSize = 12F
            setTextColor(0xFF929292.toInt())
            gravity = Gravity.CENTER
            setPadding(0, dpToPx(12), 0, 0)
        }

        bottomLayout?.addView(layView, -1, -2)
    }

    override fun onOkClick(view: View) {
        val game = RoomManager
        // If roomInfo is null, the type falls back to OAO_COMMON. An endGameAnswer of true records
        // agreement.
        val request = Oao.COaoAction.newBuilder()
            .setRoomNo(game.roomNo)
            .setGameId(game.gameId)
            .setActionType(Oao.OaoActionType.OAO_ACTION_END_GAME_ANSWER)
            .setOaoType(game.roomInfo?.oaoType ?: Defined.OaoType.OAO_COMMON)
            .setScriptId(game.scriptId)
            .setEndGameAnswer(true)
            .build()
        NettyFacade.sendWithoutResult(request)
        dismiss()
    }

    override fun onCancelClick(view: View) {
        val game = RoomManager
        // This is the same message as in onOkClick, but with endGameAnswer false to record
        // refusal.
        val request = Oao.COaoAction.newBuilder()
            .setRoomNo(game.roomNo)
            .setGameId(game.gameId)
            .setActionType(Oao.OaoActionType.OAO_ACTION_END_GAME_ANSWER)
            .setOaoType(game.roomInfo?.oaoType ?: Defined.OaoType.OAO_COMMON)
            .setScriptId(game.scriptId)
            .setEndGameAnswer(false)
            .build()
        NettyFacade.sendWithoutResult(request)
        dismiss()
    }
}
