/*
 * Renders lead-action rows for two custom message types, each showing the message text in the
 * label and an action button. Button taps are debounced and forwarded to the shared message action
 * listener through onMessageLongClick with a string action key. That listener decides what the
 * action opens.
 */
package app.chat.row

import android.widget.TextView
import app.chat.im.ImManager
import app.chat.timestamp.TimestampMessageProvider
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.app.chat.model.LeadMarriageMessage
import com.zenmelin.app.chat.model.LeadReserveMessage
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent

/**
 * 处理类似发起结婚/婚姻登记预约之类的操作
 */
class LeadActionProvider(private val isSend: Boolean) : TimestampMessageProvider() {
    override fun layout(): Int {
        return if (isSend) R.layout.row_chat_simple_content_action_receive else R.layout.row_chat_simple_content_action_receive
    }

    override fun viewType(): Int {
        return if (isSend) 44 else 43
    }

    override fun convertContent(helper: BaseViewHolder, user: EaseUser?, msg: Message, position: Int) {
        val content: MessageContent? = msg.content
        val hintView = helper.getView<TextView?>(R.id.label)
        val actionButton = helper.getView<TextView>(R.id.actionView)
        // Content of any other type leaves the label and button untouched, so a recycled row keeps
        // its earlier text and click handler.
        if (content is LeadMarriageMessage) {
            hintView?.text = content.content
            actionButton.text = "去使用"
            // The 350 ms debounce drops repeated taps. The marriage action also passes the
            // message's ring id in the extras map.
            actionButton.setClickDebouncedDelay(350L) {
                ImManager.InstanceHolder.instance.messageActionListener?.onMessageLongClick(
                    helper.itemView,
                    "LEAD_MARRIAGE",
                    msg,
                    mapOf(
                        "ringId" to content.ringId
                    )
                )
            }
        } else if (content is LeadReserveMessage) {
            hintView?.text = content.content
            actionButton.text = "去预约"
            // The reserve action passes no extras map, only its action key and the message.
            actionButton.setClickDebouncedDelay(350L) {
                ImManager.InstanceHolder.instance.messageActionListener?.onMessageLongClick(
                    helper.itemView,
                    "LEAD_RESERVE",
                    msg,
                    null,
                )
            }
        }
    }
}
