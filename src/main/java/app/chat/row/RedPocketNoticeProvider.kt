/*
 * Renders the system-style notice that someone claimed a red packet, as one line of text next to
 * the red-packet icon. Both directions share the chat_sys_message layout, and isSend only changes
 * the view type.
 */
package app.chat.row

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.app.chat.model.RedPocketNoticeMessage
import com.zenmelin.oao.R
import app.format.FriendManager
import app.chat.im.ImManager
import io.rong.imlib.model.Message
import app.chat.timestamp.TimestampMessageProvider

/**
 * 红包领取通知气泡 provider
 */
class RedPocketNoticeProvider(val isSend: Boolean = true) : TimestampMessageProvider() {

    override fun viewType(): Int {
        return if (isSend) 25 else 26
    }

    override fun layout(): Int {
        return R.layout.chat_sys_message
    }

    @SuppressLint("SetTextI18n")
    override fun convertContent(
        helper: BaseViewHolder,
        user: EaseUser?,
        msg: Message,
        position: Int
    ) {
        val content = msg.content as RedPocketNoticeMessage
        val cvContent = helper.getView<TextView>(R.id.content)
        // Whichever party equals the logged-in user is shown as 你; any other party is named
        // through FriendManager.resolveRemark with the message's nickname. If the current user
        // sent the packet and friend B claimed it, the text reads B's resolved name, then 领取了你的红包.
        val isReceiverSelf = ImManager.InstanceHolder.instance.loginHelper.currentUser.id == content.receiveUid
        val receiverNick = FriendManager.resolveRemark(content.receiveUid, content.receiveNickname)
        val receiver = if (isReceiverSelf) "你" else receiverNick
        val isSenderSelf = ImManager.InstanceHolder.instance.loginHelper.currentUser.id == content.sendUid
        val senderNick = FriendManager.resolveRemark(content.sendUid, content.sendNickname)
        val sender = if (isSenderSelf) "你" else senderNick
        cvContent.text = "${receiver}领取了${sender}的红包"
        val ivIcon = helper.getView<ImageView>(R.id.iv_icon)
        ivIcon.setImageResource(R.drawable.icon_hongbao2)
    }
}
