/*
 * Handles the send action of the group chat input and returns whether a message was sent.
 */
package app.family.group

import app.common.res.ResourceHelper
import app.util2.NetworkUtils
import com.zenmelin.oao.module.family.GroupChatActivity

class GroupSendTextAction(private val activity: GroupChatActivity) : (CharSequence?) -> Boolean {
    override fun invoke(it: CharSequence?): Boolean {
        val text = it?.trim()
        // Null text, or text that is empty after trimming, returns false without a network check
        // or a send.
        if (text.isNullOrEmpty()) {
            return false
        }
        // With no network, the no_network string is shown as a toast and false is returned.
        return if (NetworkUtils.isNetworkAvailable(activity.currentActivity)) {
            activity.sendGroupText(activity, it.toString())
            true
        } else {
            activity.showToast(activity.getString(ResourceHelper.getStringId("no_network")))
            false
        }
    }
}
