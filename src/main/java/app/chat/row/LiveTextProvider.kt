package app.chat.row

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.widget.TextView
import app.chat.timestamp.TimestampMessageProvider
import app.story.MessageCardClickListener
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.app.chat.model.LiveMessage
import com.zenmelin.oao.R
import com.blankj.utilcode.util.SpanUtils
import io.rong.imlib.model.Message

class LiveTextProvider(private val isSend: Boolean = true) : TimestampMessageProvider() {

    override fun layout(): Int {
        return if (isSend) {
            R.layout.row_chat_txt_message_send
        } else {
            R.layout.row_chat_txt_message_receive
        }
    }

    /**
     * 37 marks the sent row and 36 the received row.
     */
    override fun viewType(): Int {
        return if (isSend) {
            37
        } else {
            36
        }
    }

    override fun convertContent(helper: BaseViewHolder, user: EaseUser?, msg: Message, position: Int) {
        val contentView = helper.getView<TextView>(R.id.content)
        // Without LinkMovementMethod the clickable span appended below would not receive taps.
        contentView.movementMethod = LinkMovementMethod.getInstance()
        // The cast throws if the content is not a LiveMessage.
        val content = msg.content as LiveMessage
        val utils = SpanUtils.with(contentView)
        utils.append(content.content)
        utils.append(content.redirectText)
        val spanClickListener = MessageCardClickListener(
            helper,
            msg,
            content,
            4
        )
        utils.appendClickable(spanClickListener, -0xc55aa4, false)
        utils.build()
        // Transparent, so tapping the span leaves no tint behind.
        contentView.highlightColor = Color.TRANSPARENT
    }
}
