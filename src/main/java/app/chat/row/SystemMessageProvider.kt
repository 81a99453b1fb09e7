/*
 * Renders system notice rows from a TextMessage whose extra JSON carries "message_sub_type" and
 * "id". A gift-prompt sub-type shows a gift icon and reports "PRESENT" on tap. A delete-guardian
 * request adds a bold green reply segment and reports "REPLY_DELETE_GUARDIAN" with the id. Every
 * other sub-type shows the plain content and forwards taps to onMessageClick. Any exception while
 * binding is printed and swallowed, so a failing row may be left only partly bound.
 */
package app.chat.row

import android.widget.ImageView
import android.widget.TextView
import app.chat.im.ImManager
import app.chat.timestamp.TimestampMessageProvider
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.blankj.utilcode.util.SpanUtils
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import message.model.MessageExtra
import message.model.MessageType
import messaging.MessageUtils

class SystemMessageProvider : TimestampMessageProvider() {
    override fun convertContent(holder: BaseViewHolder, data: EaseUser?, msg: Message, position: Int) {
        val txtMsg = msg.content as TextMessage
        MessageUtils.parseTextExtra(txtMsg)
        val extra = MessageExtra(txtMsg)
        val content = txtMsg.content
        val jsonObject = extra.json

        // optInt returns 0 when a key is missing or not numeric, so the sub-type and the id both
        // default to 0.
        val subType = jsonObject.optInt("message_sub_type",0)
        val structId = jsonObject.optInt("id",0)
        val view = holder.getView<TextView>(R.id.content)
        val ivIcon = holder.getView<ImageView>(R.id.iv_icon)
        // The icon is hidden first because holders are reused; only the gift-prompt branch shows
        // it again.
        ivIcon.setVisibleIf(false)
        try {
            when (subType) {
                MessageType.CHAT_SYSTEM_PRESENT_PROMPT.value->{
                    view?.text = content
                    ivIcon.setImageResource(R.drawable.icon_liwu_sl_s)
                    ivIcon.setVisibleIf(true)
                    view?.setClickDebouncedDelay(100L){
                        val manager = ImManager.InstanceHolder.instance
                        manager.messageActionListener?.onMessageLongClick(holder.itemView,"PRESENT",msg,null)
                    }
                }
                MessageType.REQUEST_DELETE_GUARDIAN.value->{
                    SpanUtils.with(view).apply {
                        append(content)
                        append(" ")
                        append("去答复")
                        // The colour and bold apply only to the reply segment appended just
                        // before, not to the notice text.
                        setForegroundColor(0xFF57D47B.toInt())
                        setBold()
                        create()
                    }
                    view?.setClickDebouncedDelay(100L){
                        val manager = ImManager.InstanceHolder.instance
                        // The id from the JSON travels in the extra map under "id"; it is 0 when
                        // the JSON has no id.
                        manager.messageActionListener?.onMessageLongClick(holder.itemView,"REPLY_DELETE_GUARDIAN",msg, mapOf("id" to structId))
                    }
                }
                else -> {
                    view?.text = content
                    view?.setClickDebouncedDelay(100L){
                        val manager = ImManager.InstanceHolder.instance
                        manager.messageActionListener?.onMessageClick(msg)
                    }
                }
            }
        }catch (e:Exception){
            // Failures are only logged; nothing falls back to plain text.
            e.printStackTrace()
        }

    }

    override fun viewType(): Int = 16
    override fun layout(): Int = R.layout.chat_sys_message
}
