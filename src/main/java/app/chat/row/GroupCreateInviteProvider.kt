/*
 * Renders a group-creation invite card with the group avatar, two checkboxes and an invite button.
 * The checkbox states live on the GroupCreateInviteMessage model, so each bind restores them from
 * there. Each box gets a GroupInviteCheckListener holding the model, this provider, the other box
 * and the button. The button's look follows the model: locked once isInvitedBefore is set,
 * otherwise enabled while at least one box is checked. Close and invite taps are both reported
 * through messageActionListener.onMessageLongClick, with the action strings "DELETE" and
 * "GROUP_CREATE_INVITE".
 */
package app.chat.row

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import app.chat.im.ImManager
import app.chat.timestamp.TimestampMessageProvider
import com.zenmelin.oao.ktx.setClickDebounced
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.app.chat.model.GroupCreateInviteMessage
import com.zenmelin.oao.R
import com.torreria.uix.UIRoundTextView
import io.rong.imlib.model.Message

class GroupCreateInviteProvider : TimestampMessageProvider() {
    /**
     * Text colour, background colour and isEnabled are always switched together, so the button's
     * look never differs from its enabled state.
     */
    fun styleInviteButton(button: UIRoundTextView, enabled: Boolean) {
        if (enabled) {
            button.setTextColor(0xFF06371F.toInt())
            button.setRoundButtonBackgroundColor(0xFF40D26D.toInt())
            button.isEnabled = true
        } else {
            button.setTextColor(0xFF919191.toInt())
            button.setRoundButtonBackgroundColor(0xFF2F2F2F.toInt())
            button.isEnabled = false
        }
    }

    override fun convertContent(holder: BaseViewHolder, data: EaseUser?, msg: Message, position: Int) {
        val grpMessage = msg.content as GroupCreateInviteMessage
        val avatar = holder.getView<ImageView>(R.id.ease_group_chat_avatar)
        ImManager.InstanceHolder.instance.avatarProvider?.loadAvatar(
            avatar,
            grpMessage.groupAvatar
        )

        val fans = holder.getView<CheckBox>(R.id.ease_group_chat_fans)
        val dateIn = holder.getView<CheckBox>(R.id.ease_group_chat_indate)
        val invite = holder.getView<UIRoundTextView>(R.id.ease_group_chat_invite)
        val close = holder.getView<View>(R.id.ease_group_chat_close)

        // Listeners are removed before the states are restored, so setting isChecked on a reused
        // holder does not fire the previous row's listener against this model.
        fans.setOnCheckedChangeListener(null)
        dateIn.setOnCheckedChangeListener(null)
        fans.isChecked = grpMessage.isFansChecked
        dateIn.isChecked = grpMessage.isDateInChecked

        // Each listener receives the opposite checkbox, and the final 0 or 1 marks which box it
        // belongs to.
        fans.setOnCheckedChangeListener(GroupInviteCheckListener(grpMessage, this, dateIn, invite, 0))
        dateIn.setOnCheckedChangeListener(GroupInviteCheckListener(grpMessage, this, fans, invite, 1))

        // An earlier invite overrides the stored checks: both boxes and the button are disabled
        // and the label changes to the invited text.
        if (grpMessage.isInvitedBefore) {
            styleInviteButton(invite, false)
            fans.isEnabled = false
            dateIn.isEnabled = false
            invite.text = "已邀请"
        } else {
            // For example, fans unchecked and dateIn checked gives true, so the button is enabled;
            // with both unchecked it is greyed out.
            val checked = fans.isChecked || dateIn.isChecked
            styleInviteButton(invite, checked)
            fans.isEnabled = true
            dateIn.isEnabled = true
            invite.text = "邀请进群"
        }
        // Deletion goes through the long-click callback with the action "DELETE" and a 100 ms
        // debounce delay.
        close.setClickDebouncedDelay(100L) {
            ImManager.InstanceHolder.instance.messageActionListener?.onMessageLongClick(holder.itemView, "DELETE", msg, null)
        }
        invite.setClickDebounced {
            ImManager.InstanceHolder.instance.messageActionListener?.onMessageLongClick(
                holder.itemView,
                "GROUP_CREATE_INVITE",
                msg,
                null
            )
        }
    }

    /**
     * View type 27 goes with the group-invite layout below.
     */
    override fun viewType(): Int = 27

    override fun layout(): Int = R.layout.row_group_create_invite_message
}
