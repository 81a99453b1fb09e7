/*
 * One-to-one variant of the input controller. openChat stores the target from the ChatOne, caches
 * its user cell, attaches an EaseMessageFragment and requests chat authority. It then queries the
 * conversation's message count and the target's blacklist status from RongIMClient. canSendText
 * adds blacklist and fragment checks and sends accepted text through the presenter's
 * authority-checked send. onChatAuthority turns an authority result into a dialog whose click runs
 * onReady, and hideInput removes the fragment and clears the login helper's pending user, which
 * userCellCompleteEvent updates from the cache.
 */
package app.chat.room

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import app.callback.BlacklistCallback
import app.chat.im.BlacklistStatusCallback
import app.chat.im.ChatMessageSender
import app.chat.im.ImManager
import app.chat.im.UnreadCountFetchCallback
import app.chat.mapper.toEaseUser
import app.event2.UserCellCompleteEvent
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.app.chat.ui.EaseMessageFragment
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.manager.UserCellCache
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.manager.db.pojo.UserCell
import com.zenmelin.oao.module.chat.bean.ChatAuthorityResult
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.util.AnalyticsEvents
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.dialogs.ChatAuthorityHelper
import android.content.DialogInterface
import app.net.DialogClickHandler

class PrivateChatInputController(activity: BaseActivity, container: ViewGroup?) : ChatInputController(activity, container) {

    var messageFragment: EaseMessageFragment? = null
    var chatTarget: ChatOne? = null
    var targetId: String? = null
    /**
     * Filled in asynchronously by the blacklist callback started in openChat, and stays false
     * until that callback answers.
     */
    var blocked = false
    /**
     * Run when the authority dialog is clicked; the starter sets it before openChat.
     */
    var onReady: (() -> Unit)? = null
    val activity3 = activity

    override fun onFailure(content: String) {
        // The failure text is sent to the chat user as a TextMessage, but only while a message
        // fragment exists.
        messageFragment?.apply {
            val errorMessage = TextMessage.obtain(content)
            if (null != errorMessage) {
                val messageHelper = ImManager.InstanceHolder.instance.messageHelper
                messageHelper.sendToChatUser(errorMessage, loadMoreListener)
            }
        }
    }

    override fun onMessageResend(message: Message?) {
        if (null == messageFragment) return
        message ?: return
        // sendToChatUser receives only the message content, not the Message object marked here.
        message.sentStatus = Message.SentStatus.SENT
        messageFragment?.also {
            message.content?.also { content ->
                ImManager.InstanceHolder.instance.messageHelper.sendToChatUser(content, it.loadMoreListener)
            }
        }
    }

    override fun openChat(chatOne: ChatOne) {
        // The base call runs first: it inflates the input, registers the listeners and opens the
        // panel before the target is set.
        super.openChat(chatOne)
        chatTarget = chatOne
        targetId = chatOne.content
        val messageView = activity3.findViewById<View>(R.id.chatting_messageView)
        // Without the message container, no fragment is created and no authority request is made,
        // but the count and blacklist queries below still run.
        if (null != messageView) {
            chatTarget?.also { target ->
                val userIdString = target.content
                val currentUser = UserSession.getInstance().user.toEaseUser(0)
                val userCell = UserCell(userIdString, target.nickname, target.sender, target.tag, target.tagDetail)
                // Cached before the fragment is built; userCellCompleteEvent later reads cells
                // back from the same cache.
                UserCellCache.getInstance().putUserCell(userCell, false)
                val conversationId = target.conversationId()
                val inputParam = EaseUser(userIdString, conversationId, target.nickname, target.sender)
                // The ChatOne tag and tagDetail become the peer's headWear and bubbleId.
                inputParam.headWear = target.tag
                inputParam.bubbleId = target.tagDetail
                messageFragment = EaseMessageFragment.newInstance(currentUser, inputParam)
                activity3.supportFragmentManager.commit {
                    add(R.id.chatting_messageView, messageFragment!!, "message")
                }
                // Passes null text here, unlike canSendText, which passes the typed text to the
                // same call.
                getChatPresenter().sendMessageWithAuthority(userIdString, null)
            }
        }
        // unread count
        ImManager.InstanceHolder.instance.apply {
            messageHelper.apply {
                val conversationId = chatOne.conversationId()
                // The count result is ignored; this listener only satisfies
                // UnreadCountFetchCallback.
                val listener = object : ChatMessageSender.ResultListener {
                    override fun onResult(result: Boolean) {
                    }
                }
                RongIMClient.getInstance().getMessageCount(Conversation.ConversationType.PRIVATE, conversationId, UnreadCountFetchCallback(this, conversationId, listener))
            }
        }
        // user blocked
        val jiangHuUserName = EnvKeys.environmentKey(targetId)
        // Only updates blocked; nothing is shown when the result arrives.
        val blacklistStatusCallback = BlacklistCallback<Boolean> { isBlocked -> blocked = isBlocked }
        // get current blacklist
        val loginHelper = ImManager.InstanceHolder.instance.loginHelper
        RongIMClient.getInstance().getBlacklistStatus(jiangHuUserName, BlacklistStatusCallback(loginHelper, blacklistStatusCallback))
    }

    override fun hideInput() {
        super.hideInput()
        // Once the pending user is cleared, later user-cell events have nothing to copy into.
        ImManager.InstanceHolder.instance.loginHelper.pendingUser = null
        // Skipped when a removal is already under way; the reference is cleared only after this
        // controller removes the fragment.
        messageFragment?.takeIf { it.isRemoving.not() }?.also {
            activity3.supportFragmentManager.commit {
                remove(it)
            }
            messageFragment = null
        }
    }

    override fun onMessageOverflow(conversationSize: Int) {
        // Same 40-message threshold as the group controller: at 40 the adapter's data is reset.
        if (conversationSize >= 40) {
            messageFragment?.adapter?.setNewData(null)
        }
    }

    override fun onChatAuthority(
        success: Boolean,
        result: ChatAuthorityResult?,
        msg: String?
    ) {
        // success and msg are ignored. Only a non-null result opens the dialog, and its click
        // handler runs onReady if one is set.
        if (null == result) return
        ChatAuthorityHelper.showAuthorityDialog(activity3, result, chatTarget, DialogClickHandler(DialogInterface.OnClickListener { _, _ -> onReady?.invoke() }, 5))
    }

    override fun canSendText(text: String?): Boolean {
        if (super.canSendText(text).not()) return false
        // Blocked is checked before a missing fragment, and both cases return false, so the send
        // button keeps the text.
        when {
            blocked -> {
                activity3.showToast("对方已被拉黑")
                return false
            }
            null == messageFragment -> return false
            // send message begin
            else -> {
                UserSession.getInstance().userId
                AnalyticsEvents.sendMessageEvent()
                // This is the actual send for private chat; returning true afterwards makes the
                // send button clear the field.
                getChatPresenter().sendMessageWithAuthority(targetId, text)
            }
        }
        // send message end
        AnalyticsEvents.sendChatContentEvent("room")
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun userCellCompleteEvent(event: UserCellCompleteEvent) {
        // Only events for the current target, with an attached adapter, go past these checks.
        val id = targetId ?: return
        if (id != event.id) return
        messageFragment?.adapter ?: return
        val cache = UserCellCache.getInstance()
        val userCell = cache.getUserCell(event.id)
        val pendingUser = ImManager.InstanceHolder.instance.loginHelper.pendingUser
        // Copies headWear, bubbleId and avatar only when both the cached cell and the pending user
        // exist; the refresh below runs either way.
        if (null != userCell && pendingUser != null) {
            pendingUser.headWear = userCell.headWear
            pendingUser.bubbleId = userCell.bubbleId
            pendingUser.avatar = userCell.avatar
        }
        messageFragment?.adapter?.scheduleRefreshStatus()
    }
}
