/*
 * Renders a game invite as a received-text bubble under view type 2. The text is built with
 * SpanUtils, and its wording and tappable parts depend on the game type and oaoType of the
 * FamilyGameInviteMessage.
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

/**
 * 游戏邀请
 */
class FamilyGameInviteProvider2 : TimestampMessageProvider() {

    override fun viewType(): Int = 2

    override fun layout(): Int = R.layout.row_chat_txt_message_receive

    override fun convertContent(
        helper: BaseViewHolder,
        user: EaseUser?,
        msg: Message,
        position: Int
    ) {
        helper.getView<TextView>(R.id.content).apply {
            val msgBody = msg.content as FamilyGameInviteMessage
            // LinkMovementMethod lets the click spans below receive taps. Without it the text
            // would not respond.
            movementMethod = LinkMovementMethod.getInstance()
            if (msgBody.getGameType() == 16) {
                SpanUtils.with(this)
                    .append("我正在游戏中，快来跟我一起玩耍吧~")
                    .append("点击进入》")
                    .setClickSpan(-12933796, false, JoinRoomClickListener(helper, msg, msgBody, 3))
                    .create()
            } else {
                // oaoType 1 shows the room number in colour but adds no click span, so this
                // variant has no tappable part.
                if (msgBody.oaoType == 1) {
                    SpanUtils.with(this)
                            .append("我正在自用房")
                            .append(msgBody.roomNo)
                            .setForegroundColor(-12933796)
                            .append("中，快来跟我一起推理吧~")
                            .create()
                } else {
                    msgBody.getNumType()
                    SpanUtils.with(this)
                            .append("我正在玩" + TextIconUtil.getGameTypeName(msgBody.getGameType()))
                            .append("，快来跟我一起玩耍吧~")
                            .append("点击进入》")
                            .setClickSpan(-12933796, false, JoinRoomClickListener(helper, msg, msgBody, 4))
                            .create()
                    // A transparent highlight keeps the tapped span from being tinted.
                    highlightColor = Color.TRANSPARENT
                }
            }
        }
    }

}
