/*
 * Renders a guard-value milestone card in row_chat_guard_value_complete, with outgoing and
 * incoming instances reporting view types 41 and 42. The title shows the reached target value, and
 * the description is worded by direction. Only outgoing rows show the action view, whose click
 * goes to the IM manager's action listener tagged "RELATION" together with the row's user.
 */
package app.chat.row

import android.view.View
import android.widget.TextView
import app.chat.im.ImManager
import app.chat.timestamp.TimestampMessageProvider
import app.format.FriendManager
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.app.chat.model.GuardValueCompleteMessage
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.util.setDelayClickListener
import io.rong.imlib.model.Message

/**
 * 守护值完成
 */
class GuardValueCompleteProvider(private val outgoing: Boolean) :
        TimestampMessageProvider() {

    override fun viewType(): Int {
        return if (outgoing) 41 else 42
    }

    override fun layout(): Int {
        return R.layout.row_chat_guard_value_complete
    }

    override fun convertContent(helper: BaseViewHolder, user: EaseUser?, msg: Message, position: Int) {
        val msgBody = msg.content as GuardValueCompleteMessage

        val titleText = helper.getView<TextView>(R.id.title)
        val descText = helper.getView<TextView>(R.id.desc)
        // Fetched as nullable so a layout without actionView is tolerated, and every later use
        // goes through a safe call.
        val actionView = helper.getView<View?>(R.id.actionView)
        actionView?.setVisibleIf(outgoing)
        actionView?.setDelayClickListener {
            ImManager.InstanceHolder.instance.messageActionListener?.let {
                // The user passed to convertContent travels in the extra map under the key "user"
                // and may be null.
                it.onMessageLongClick(helper.itemView, "RELATION", msg, mapOf("user" to user))
            }
        }
        titleText.text = "[守护值已达${msgBody.getTargetValue()}]"
        if (outgoing) {
            // The name comes from the logged-in user through FriendManager.resolveRemark. It falls
            // back to "当前好友" when there is no current user.
            val name = ImManager.InstanceHolder.instance.loginHelper.currentUser.let {
                it?.run {
                    FriendManager.resolveRemark(id, nickname)
                } ?: "当前好友"
            }
            descText.text = "羡煞旁人！你对${name}的守护值已达${msgBody.getTargetValue()}，可以建立亲密关系啦！"
        } else {
            val name = ImManager.InstanceHolder.instance.loginHelper.currentUser.let {
                it?.run {
                    FriendManager.resolveRemark(id, nickname)
                } ?: "当前好友"
            }
            descText.text = "羡煞旁人！${name}对你的守护值已达${msgBody.getTargetValue()}，快邀请Ta确定亲密关系吧~"
        }
    }

}
