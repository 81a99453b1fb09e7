/*
 * Renders membership-gift rows. Their look button reports a TO_LOOK_PRESENT_MEMBER action to the
 * shared message action listener, carrying the display names of the giver and the receiver.
 */
package app.chat.row

import android.view.View
import app.chat.im.ImManager
import app.chat.timestamp.TimestampMessageProvider
import app.format.FriendManager
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.util.setDelayClickListener
import io.rong.imlib.model.Message

class PresentMemberProvider(private val isSend: Boolean = true) : TimestampMessageProvider() {

    override fun layout(): Int {
        return if (isSend) R.layout.row_chat_present_member_message_send else R.layout.row_chat_present_nember_message_receive
    }

    override fun viewType(): Int {
        return if (isSend) 46 else 45
    }

    override fun convertContent(helper: BaseViewHolder, user: EaseUser?, msg: Message, position: Int) {
        helper.getView<View>(R.id.lookView).setDelayClickListener {
            // Names are resolved when the button is tapped rather than when the row is bound, so
            // they use the session and remark data current at that moment.
            val loginHelper = ImManager.InstanceHolder.instance.loginHelper
            val fromName: String?
            val toName: String?
            // On a sent row the sender is the session user and the recipient is the conversation
            // partner, shown by remark. On a received row the two roles swap.
            if (isSend) {
                fromName = UserSession.getInstance().user.nickname
                // When pendingUser is null, resolveRemark receives null for both the id and the
                // nickname.
                toName = FriendManager.resolveRemark(loginHelper.pendingUser?.id, loginHelper.pendingUser?.nickname)
            } else {
                // user is the bound row's user and may be null, which passes null id and nickname.
                fromName = FriendManager.resolveRemark(user?.id, user?.nickname)
                toName = UserSession.getInstance().user.nickname
            }
            // Either name may be null in the extras map, which uses the keys sendName and toName.
            ImManager.InstanceHolder.instance.messageActionListener?.onMessageLongClick(
                helper.itemView,
                "TO_LOOK_PRESENT_MEMBER",
                msg,
                mapOf(
                    "sendName" to fromName,
                    "toName" to toName
                )
            )
        }
    }
}
