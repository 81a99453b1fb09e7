/*
 * Renders a group invitation as a received-text bubble under view type 5. It shows the group's
 * clan id followed by a tappable "view group details" link handled by MessageCardClickListener.
 */
package app.chat.row

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.widget.TextView
import app.chat.timestamp.TimestampMessageProvider
import app.story.MessageCardClickListener
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.app.chat.model.FamilyInviteMessage
import com.zenmelin.oao.R
import com.blankj.utilcode.util.SpanUtils
import io.rong.imlib.model.Message

/**
 * 群聊邀请
 */
class FamilyInviteProvider : TimestampMessageProvider() {

    override fun viewType(): Int = 5

    override fun layout(): Int = R.layout.row_chat_txt_message_receive

    override fun convertContent(
        helper: BaseViewHolder,
        user: EaseUser?,
        msg: Message,
        position: Int
    ) {
        helper.getView<TextView>(R.id.content).apply {
            movementMethod = LinkMovementMethod.getInstance()
            val message = msg.content as FamilyInviteMessage
            // The click span covers only the final " 查看群详情>>" segment, since SpanUtils styles the
            // last append. The id itself stays plain text.
            SpanUtils.with(this)
                .append("快加入群聊，一起玩耍吧！我们的群ID是：")
                .append(message.getClanId().toString())
                .append(" 查看群详情>>")
                .setClickSpan(-12933796, false, MessageCardClickListener(helper, msg, message, 1))
                .create()
            // A transparent highlight keeps the link from being tinted when tapped.
            highlightColor = Color.TRANSPARENT
        }
    }

}
