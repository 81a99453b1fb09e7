/*
 * Shows a live-invite chat message as a sent or received text row, with the layout and view type
 * chosen by isSend. When the invite carries a redirect, the message text is followed by a green
 * clickable link whose taps go to MessageCardClickListener. Otherwise only the plain text is set.
 */
package app.chat.row

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.widget.TextView
import app.chat.timestamp.TimestampMessageProvider
import app.story.MessageCardClickListener
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.app.chat.model.LiveInviteMessage
import com.zenmelin.oao.R
import com.blankj.utilcode.util.SpanUtils
import io.rong.imlib.model.Message

class LiveInviteMessageProvider(val isSend: Boolean = true) : TimestampMessageProvider() {

    override fun layout(): Int {
        return if (isSend) R.layout.row_chat_txt_message_send else R.layout.row_chat_txt_message_receive
    }

    override fun viewType(): Int {
        return if (isSend) 11 else 10
    }

    override fun convertContent(helper: BaseViewHolder, user: EaseUser?, msg: Message, position: Int) {
        val content = helper.getView<TextView>(R.id.content).apply {
            // Click spans only receive taps when the TextView uses LinkMovementMethod.
            movementMethod = LinkMovementMethod.getInstance()
        }

        val model = msg.content as LiveInviteMessage
        // A redirectType of 0 means there is no link to append.
        if (model.redirectType != 0) {
            val builder = SpanUtils.with(content)

            builder.append(model.content)
            builder.append(model.redirectTxt)
                .setClickSpan(0xFF3AA55C.toInt(), false, MessageCardClickListener(helper, msg, model, 3))

            builder.create()

            // Without a transparent highlight, tapping the link would flash a coloured background
            // over it.
            content.highlightColor = Color.TRANSPARENT
        } else {
            content.text = model.content
        }
    }

}
