/*
 * Binds red-packet messages into sent or received bubbles, styles each bubble as unclaimed or
 * claimed, and forwards taps to the IM manager's message action listener. The isSend flag given at
 * construction fixes both the view type and the layout, so one instance serves one direction.
 */
package app.chat.row

import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.app.chat.model.RedPacketMessage
import com.zenmelin.oao.R
import com.zenmelin.oao.util.setDelayClickListener
import app.chat.im.ImManager
import io.rong.imlib.model.Message
import app.chat.timestamp.TimestampMessageProvider

/**
 * 红包消息气泡 Provider
 */
class RedPacketProvider(val isSend: Boolean = true) : TimestampMessageProvider() {

    /**
     * Sent and received rows need distinct view types because they inflate different layouts.
     */
    override fun viewType(): Int {
        return if (isSend) 23 else 24
    }

    override fun layout(): Int {
        return if (isSend) R.layout.row_chat_red_pocket_message_send else R.layout.row_chat_red_pocket_message_receive
    }

    override fun convertContent(
        helper: BaseViewHolder,
        user: EaseUser?,
        msg: Message,
        position: Int
    ) {
        val body = msg.content as RedPacketMessage
        // Any non-null expansion on the message counts as claimed, even one with no entries; only
        // a null expansion gives the unclaimed look.
        val status = if (msg.expansion != null) 1 else 0
        val contentLayout = helper.getView<LinearLayout>(R.id.content_layout)
        val tvMessage = helper.getView<TextView>(R.id.tv_message)
        val tvState = helper.getView<TextView>(R.id.tv_state)
        val tvType = helper.getView<TextView>(R.id.tv_type)
        if (status == 0) {
            contentLayout.setBackgroundResource(R.drawable.hb_1)
            tvState.text = "查看红包"
            tvState.setTextColor(-0x4a4a4b)
            tvMessage.setTextColor(-0x1)
            tvType.setTextColor(-0x4a4a4b)
        } else {
            contentLayout.setBackgroundResource(R.drawable.hb_2)
            tvState.text = "已领取红包"
            tvState.setTextColor(-0x727273)
            tvMessage.setTextColor(-0x727273)
            tvType.setTextColor(-0x727273)
        }
        tvMessage.text = body.bless
        tvType.text = "海龟汤红包"
        // The tap is passed on as is; if no listener is registered, nothing happens.
        contentLayout.setDelayClickListener {
            ImManager.InstanceHolder.instance.messageActionListener?.onMessageClick(msg)
        }
    }
}
