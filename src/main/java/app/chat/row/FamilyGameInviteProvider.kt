/*
 * Turns a FamilyGameInviteMessage into one line of invitation text in the send-style text bubble.
 * The message's gameType, and for gameType 15 also oaoType, picks one of four fixed sentences.
 * Three of them end in a green tappable segment that opens JoinRoomClickListener. The fourth only
 * colours the room number and has no tap action.
 */
package app.chat.row

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.widget.TextView
import app.chat.timestamp.TimestampMessageProvider
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.app.chat.model.FamilyGameInviteMessage
import com.zenmelin.oao.R
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.util.TextIconUtil
import io.rong.imlib.model.Message

class FamilyGameInviteProvider : TimestampMessageProvider() {
    override fun convertContent(helper: BaseViewHolder, item: EaseUser?, msg: Message, position: Int) {
        val view = helper.getView<TextView>(R.id.content)
        val msged = msg.content as FamilyGameInviteMessage
        // The branches are checked in order, so gameType 15 with an oaoType other than 1 falls
        // through to the generic final branch.
        if (msged.gameType == 16) {
            SpanUtils.with(view).apply {
                append("我正在游戏中，快来跟我一起玩耍吧~")
                append("点击进入》")
                // setClickSpan styles only the last appended segment, so only the trailing call to
                // action is tappable; the last argument (0, 1 or 2) tells the shared listener
                // which branch built it.
                setClickSpan(0xFF3AA55C.toInt(), false, JoinRoomClickListener(helper, msg, msged, 0))
                create()
            }
        } else if (msged.gameType == 15 && msged.oaoType == 1) {
            SpanUtils.with(view).apply {
                append("我正在自用房")
                append(msged.roomNo)
                // Only the room number turns green; this branch attaches no click span, so the row
                // has no tap action.
                setForegroundColor(0xFF3AA55C.toInt())
                append("中,快来跟我一起推理吧~")
                create()
            }
        } else if (msged.gameType == 18) {
            SpanUtils.with(view).apply {
                append("谁是卧底游戏要开局了，加入一起玩吧！")
                append("立即进入》")
                setClickSpan(0xFF3AA55C.toInt(), false, JoinRoomClickListener(helper, msg, msged, 1))
                create()
            }
        } else {
            // LinkMovementMethod is what passes touches in a TextView on to a ClickableSpan.
            helper.getView<TextView>(R.id.content).setMovementMethod(LinkMovementMethod.getInstance())
            SpanUtils.with(view).apply {
                append("我正在玩")
                append(TextIconUtil.getGameTypeName(msged.gameType))
                append(",快来跟我玩吧~")
                append("点击进入》")
                setClickSpan(0xFF3AA55C.toInt(), false, JoinRoomClickListener(helper, msg, msged, 2))
                create()
            }
            // Clears the tint a pressed span would otherwise show; because holders are reused,
            // this value stays on the view for later rows.
            view.highlightColor = Color.TRANSPARENT
        }
    }

    /**
     * Type 8 differs from every other view type these providers return.
     */
    override fun viewType(): Int = 8

    override fun layout(): Int = R.layout.row_chat_txt_message_send
}
