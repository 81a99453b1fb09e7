/*
 * Renders a LabelMessage's label into row_chat_label_message under view type 40, parsing it as
 * HTML when the message's isHtml flag is set.
 */
package app.chat.row

import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.chat.timestamp.TimestampMessageProvider
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.app.chat.model.LabelMessage
import com.zenmelin.oao.R
import io.rong.imlib.model.Message

class LabelMessageProvider : TimestampMessageProvider() {

    override fun viewType(): Int = 40


    override fun layout() = R.layout.row_chat_label_message

    override fun convertContent(
        helper: BaseViewHolder,
        user: EaseUser?,
        msg: Message,
        position: Int
    ) {
        val msgBody = msg.content as LabelMessage
        val tx = helper.getView<TextView>(R.id.message_label)
        tx?.apply {
            // Legacy HTML mode separates block elements such as paragraphs with blank lines. Plain
            // labels are set verbatim.
            if (msgBody.isHtml) {
                text=HtmlCompat.fromHtml(msgBody.label, HtmlCompat.FROM_HTML_MODE_LEGACY)
            } else {
                text= msgBody.label
            }
        }
    }

}
