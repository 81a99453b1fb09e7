/*
 * Mirrors a text value into the group chat input. Null or empty text hides the send button and
 * shows the other button, any other text does the reverse, and then the field receives the text.
 */
package app.family.group

import android.text.TextUtils
import android.view.View
import com.zenmelin.oao.module.family.GroupChatActivity

class GroupInputVisibilityAction(val activity: GroupChatActivity) : (CharSequence?) -> Unit {
    override fun invoke(it: CharSequence?) {
        activity.sendButton?.visibility = if (TextUtils.isEmpty(it)) View.GONE else View.VISIBLE
        activity.otherButton?.visibility = if (TextUtils.isEmpty(it)) View.VISIBLE else View.GONE
        activity.messageInputView?.setText(it)
    }
}
