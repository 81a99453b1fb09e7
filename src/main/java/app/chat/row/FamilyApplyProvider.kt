/*
 * Renders three kinds of group system notices in the family message row under view type 4: a join
 * request, a reply to the reader's own request and a group invitation. convertContent first picks
 * the avatar URL, title, body text and avatar click handling from the concrete content class. It
 * then applies steps shared by all three: a debounced background click forwarded to the IM
 * manager's action listener, avatar loading, the unread dot and the send time.
 */
package app.chat.row

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.chat.im.ImManager
import app.chat.timestamp.TimestampMessageProvider
import app.story.MessageCardClickListener
import app.format.FriendManager
import app.util2.TimeUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.app.chat.model.GroupApplyMessage
import com.zenmelin.app.chat.model.GroupInviteSystemMessage
import com.zenmelin.app.chat.model.GroupReplyMessage
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import io.rong.imlib.model.Message
import java.util.Date

class FamilyApplyProvider : TimestampMessageProvider() {

    /**
     * Opaque ARGB colour for the body text of messages already marked read, while unread messages
     * use white.
     */
    private val grayColor = -0x6E6E6F

    override fun viewType(): Int {
        return 4
    }

    override fun layout(): Int = R.layout.layout_item_family_message

    @SuppressLint("SetTextI18n")
    override fun convertContent(
        helper: BaseViewHolder,
        user: EaseUser?,
        msg: Message,
        position: Int
    ) {
        val avatar = helper.getView<ImageView>(R.id.avatar)
        val nickName = helper.getView<TextView>(R.id.nickname)
        val sysContent = helper.getView<TextView>(R.id.sys_content)
        val flag = helper.getView<ImageView>(R.id.yellow_point)
        val familyFlag = helper.getView<ImageView>(R.id.family_icon)
        // Stays null if the content matches none of the three cases, and the avatar loader is then
        // called with null.
        var url: String? = null
        when (val target = msg.content) {
            is GroupApplyMessage -> {
                url = target.userAvatar
                familyFlag.visibility = View.GONE
                nickName.text = target.clanName
                // The applicant's display name comes from FriendManager.resolveRemark, given the
                // applicant's id and the nickname carried in the message, so the body reads
                // "<name> applied to join the group chat".
                val r = FriendManager.resolveRemark(target.userId, target.nickName)
                sysContent.text = "$r 申请加入群聊"
                sysContent.setTextColor(if (msg.receivedStatus.isRead) grayColor else Color.WHITE)
                // Only join requests make the avatar clickable. The other branches clear the
                // listener because a recycled holder would otherwise keep a previous request's
                // listener.
                avatar.setOnClickListener(
                    MessageCardClickListener(
                        msg,
                        target,
                        avatar,
                        2
                    )
                )
            }
            is GroupReplyMessage -> {
                url = target.clanAvatar
                familyFlag.visibility = View.VISIBLE
                nickName.text = target.clanName
                // Reads "<group name> approved your request" or "<group name> rejected your
                // request", chosen by isApproval.
                sysContent.text =
                    "${target.clanName} ${if (target.isApproval) "同意" else "拒绝"}了你的申请"
                sysContent.setTextColor(if (msg.receivedStatus.isRead) grayColor else Color.WHITE)
                avatar.setOnClickListener(null)
            }
            is GroupInviteSystemMessage -> {
                url = target.groupAvatar
                familyFlag.visibility = View.VISIBLE
                nickName.text = target.nickname
                sysContent.text = "快加入我的群聊一起玩耍吧~"
                sysContent.setTextColor(if (msg.receivedStatus.isRead) grayColor else Color.WHITE)
                avatar.setOnClickListener(null)
            }
        }
        val bg = helper.getView<View>(R.id.bg)
        // Tapping the background reports a long-click action tagged "GROUP_ROBOT" with no extra
        // data. Nothing happens if no listener is registered.
        bg.setClickDebouncedDelay(350) {
            ImManager.InstanceHolder.instance.messageActionListener?.let {
                it.onMessageLongClick(helper.itemView, "GROUP_ROBOT", msg, null)
            }
        }
        var ar = ImManager.InstanceHolder.instance.avatarProvider
        ar?.loadAvatar(avatar, url)
        // The unread dot hides once the message is either read or downloaded, and stays visible
        // only when both flags are false.
        flag.visibility = if (msg.receivedStatus.isRead || msg.receivedStatus.isDownload) {
            View.GONE
        } else {
            View.VISIBLE
        }
        val createDateText = helper.getView<TextView>(R.id.time_stamp)
        // Rong's sentTime is epoch milliseconds, which is what java.util.Date takes.
        val date = Date(msg.sentTime)
        createDateText.text = TimeUtils.formatSmart(date)
        createDateText.visibility = View.VISIBLE
    }
}
