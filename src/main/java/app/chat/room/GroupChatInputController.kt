/*
 * Group-room variant of the input controller. openChat attaches a GroupEaseMessageFragment for the
 * group named by the ChatOne content and asks the presenter for the group brief. onBriefLoaded
 * records the member rank or marks the group disbanded, and those two fields gate canSendText and
 * onMessageResend. With success true, onNameChanged builds a TextMessage from its name argument
 * and sends it through the fragment. EventBus user-cell events for this group refresh the
 * fragment's adapter.
 */
package app.chat.room

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import app.chat.image.ChatMessageHelper
import app.chat.im.ImManager
import app.chat.mapper.toEaseUser
import app.event2.UserCellCompleteEvent
import app.util2.NetworkUtils
import com.zenmelin.app.chat.ui.GroupEaseMessageFragment
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.family.data.GroupBrief
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.util.AnalyticsEvents
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupChatInputController(activity: BaseActivity, container: ViewGroup?) :
    ChatInputController(activity, container) {

    var groupFragment: GroupEaseMessageFragment? = null
    /**
     * Stays 127 until a brief arrives, so sending is allowed before the rank is known. A value of
     * 0 or below means the user has left, and a disbanded group also sets -1.
     */
    var memberRank: Int = 127
    var disbanded: Boolean = false
    var groupId: String? = null

    val activity2 = activity


    override fun onNameChanged(name: String?, success: Boolean) {
        // On failure the name argument is shown as a toast, so in that case it carries the error
        // text.
        if (success) {
            // send analytics
            AnalyticsEvents.sendChatContentEvent("room")
            val rank = memberRank
            // A null name stops here, after the content analytics event has already been sent.
            val content = name ?: return
            UserSession.getInstance().userId
            AnalyticsEvents.sendMessageEvent()
            // send message
            val user = UserSession.getInstance().user
            // Without a fragment nothing is sent, although both analytics events have already
            // fired.
            val sender = groupFragment ?: return
            val toChatUsername = EnvKeys.environmentKey(groupId)
            // The sender's rank is written into the message extra, so it is whatever memberRank
            // holds when this callback runs.
            val fUser = user.toEaseUser(rank)
            val msg = TextMessage.obtain(content).apply {
                extra = ChatMessageHelper.buildUserExtra(fUser, extra).build()
            }
            sender.sendGroupMessage(toChatUsername, msg)
        }
        else {
            activity2.showToast(name)
        }
    }

    override fun onMessageResend(message: Message?) {
        message ?: return
        // Disbanded is checked first. A disbanded group also has rank -1, and this order makes it
        // show the disbanded toast.
        when {
            disbanded -> {
                activity2.showToast("该群已解散")
            }
            // 退群
            memberRank <= 0 -> {
                activity2.showToast("你已退出该群聊")
            }
            // 正常
            else -> {
                // Resending goes only through the fragment. With no fragment the status still
                // changes, but nothing is sent.
                message.sentStatus = Message.SentStatus.SENT
                groupFragment?.apply {
                    ImManager.InstanceHolder.instance.messageHelper.sendMessage2(message, loadMoreListener)
                }
            }
        }
    }

    override fun openChat(chatOne: ChatOne) {
        // The base call inflates the input and opens the panel first, so both appear even if the
        // message container below is missing.
        super.openChat(chatOne)

        val messageView = activity2.findViewById<View>(R.id.chatting_messageView)
        // Without the chatting_messageView container, groupId stays unset and no brief is
        // requested.
        if (null == messageView) return
        groupId = chatOne.content
        val currentUser = UserSession.getInstance().user.toEaseUser(0)
        val jiangHuUserName = EnvKeys.environmentKey(groupId)
        val extras = Bundle()
        extras.putParcelable("ease_chat_self", currentUser)
        extras.putString("group_ease_id", jiangHuUserName)
        val fragment = GroupEaseMessageFragment().apply { arguments = extras }
        groupFragment = fragment

        activity2.supportFragmentManager.commit {
            add(R.id.chatting_messageView, groupFragment!!, "message")
        }
        // The brief arrives in onBriefLoaded, which sets the rank and the disbanded state.
        getChatPresenter().loadGroupBrief(groupId.orEmpty())
    }

    override fun hideInput() {
        super.hideInput()
        groupFragment?.also {
            // Skips a removal that is already in progress, and the fragment reference is kept
            // after removal.
            if (it.isRemoving == false) {
                activity2.supportFragmentManager.commit { remove(groupFragment!!) }
            }
        }
    }

    override fun onMessageOverflow(conversationSize: Int) {
        // Clears the adapter at 40 or more messages: a count of 39 keeps the list, while 40
        // empties it.
        if (conversationSize >= 40) {
            groupFragment?.adapter?.setNewData(null)
        }
    }

    /**
     * 群信息返回
     */
    override fun onBriefLoaded(success: Boolean, brief: GroupBrief?) {
        // A failed load changes nothing and keeps the previous rank. Success with a null brief is
        // treated as the group no longer existing.
        when {
            success && brief != null -> {
                val rank = brief.rank
                memberRank = rank
                disbanded = false
                val currentUser = ImManager.InstanceHolder.instance.loginHelper.currentUser
                // Keeps the IM login helper's current user in step with memberRank.
                currentUser?.rank = rank
            }
            success && brief == null -> {
                disbanded = true
                memberRank = -1
                ImManager.InstanceHolder.instance.loginHelper.currentUser?.rank = -1
            }
        }
        // Runs in all three cases, but only when the fragment reports that its view is ready.
        groupFragment?.takeIf { it.viewReady }?.adapter?.scheduleRefreshStatus()
    }

    override fun canSendText(text: String?): Boolean {
        // The base checks run first (empty text, then IM connection), followed by the device
        // network check.
        if (super.canSendText(text).not()) return false
        if (NetworkUtils.isNetworkAvailable(activity2).not()) {
            activity2.showToast(activity2.getString(R.string.no_network))
            return false
        }
        if (groupFragment == null) return false
        when {
            disbanded -> {
                activity2.showToast("该群已解散")
            }
            // 退群
            memberRank <= 0 -> {
                activity2.showToast("你已退出该群聊")
            }
            // 正常
            else -> {
                // Only the normal case hands the text to the presenter's sensitive-message check,
                // keyed by the group id.
                getChatPresenter().checkSensitiveMessage(groupId.orEmpty(), text.orEmpty())
            }
        }
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserCellCompleteEvent(event: UserCellCompleteEvent) {
        // Events for other ids are ignored; a matching event refreshes the adapter's status.
        if (groupId == event.id) {
            groupFragment?.adapter?.scheduleRefreshStatus()
        }
    }
}
