/*
 * Base controller for the room chat input bar. openChat inflates an input row into the container,
 * wires its text and send views, registers itself as the IM message-action listener and as an
 * EventBus subscriber, slides the container in and opens a ChatInputPanel. Text typed in the panel
 * is copied back into sendMessageView. The send button then runs canSendText, which subclasses
 * override to actually send, and clears the text when it returns true. dismissInput undoes both
 * registrations and slides the container out, while hideInput only clears the container's views.
 * Most IM callbacks are empty here, and the non-final ones are the hooks subclasses override.
 */
package app.chat.room

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.chat.callback.GroupMemberView
import app.chat.im.ImManager
import app.chat.presenter.ChatPresenter
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.http.result.GroupNoticeResult
import com.zenmelin.oao.http.result.UserResponse
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.chat.bean.ChatAuthorityResult
import com.zenmelin.oao.module.family.data.GroupBrief
import com.zenmelin.oao.module.home.model.ChatOne
import com.torreria.uix.UILinearLayout
import io.rong.imlib.model.Message
import io.rong.message.ImageMessage
import org.greenrobot.eventbus.EventBus

open class ChatInputController(val activity: BaseActivity, val container: ViewGroup?)
    : ImManager.MessageActionListener, GroupMemberView {

    /**
     * Created lazily by getChatPresenter, so read it through that method rather than this field.
     */
    private var chatPresenter: ChatPresenter? = null
    /**
     * Holds the latest panel opened by showInputDialog; dismissInput dismisses it and clears the
     * field.
     */
    var inputDialog: ChatInputPanel? = null
    var sendButton: View? = null
    var sendMessageView: TextView? = null
    /**
     * Set by openChat and cleared by hideInput; dismissInput leaves it unchanged.
     */
    var inputShown = false

    final override fun onMessageClick(message: Message?) {
        message ?: return
        val content = message.content
        // Only image messages react to a click; every other content type is ignored.
        if (content is ImageMessage) {
            activity.showToast("图片详情请至消息页查看")
        }
    }

    override fun onMessageResend(message: Message?) {
    }

    final override fun onMessageLongClick(
        itemView: View,
        action: String?,
        msg: Message,
        userInfo: MutableMap<String, Any>?
    ) {
        // Only these two action strings produce a toast; any other long-press action does nothing.
        when (action) {
            "JOIN_ROOM",
            "TO_LOOK_BAG" -> {
                activity.showToast("你已经在房间内，请先退出")
            }
            else -> {
            }
        }
    }

    final override fun onMessageAvatarClick(view: View?, user: EaseUser?, message: Message?) {
    }

    final override fun onImageSent(message: ImageMessage?) {
    }

    override fun onNameChanged(name: String?, success: Boolean) {
    }

    final override fun onNotice(notice: String?) {
    }

    final override fun onLoadStart() {
    }

    final override fun onLoadEnd() {
    }

    override fun onFailure(content: String) {

    }

    final override fun onUserDetail(response: UserResponse.DetailResponse?, name: String?) {
    }

    final override fun onNoticeLoaded(response: GroupNoticeResult?) {

    }

    open fun canSendText(text: String?) : Boolean {
        // Null text counts as empty, and so does whitespace alone: "  " trims to "" and is
        // rejected before the connection check.
        val empty = text?.trim()?.isEmpty() ?: true
        if (empty) {
            activity.showToast("聊天内容不能为空")
            return false
        }
        // This runs after the emptiness test, so sending empty text while offline shows only the
        // empty-content toast.
        if (!ImManager.InstanceHolder.instance.isImConnected()) {
            activity.showToast(activity.getString(R.string.no_network))
            return false
        }
        return true
    }

    /**
     * Must run before dismissInput, which releases the listener and EventBus registration set up
     * here.
     */
    open fun openChat(chatOne: ChatOne) {
        inputShown = true
        ImManager.InstanceHolder.instance.messageActionListener = this
        val root = container
        val layoutId = R.layout.layout_common_input_disabled
        // attachToRoot is true, so when the container is non-null the returned view is the
        // container itself, and the lookups below search the whole container.
        val disableInput = LayoutInflater.from(activity).inflate(layoutId, root, true)
        val nd = disableInput.findViewById<View>(R.id.input_root_view)
        nd?.setBackgroundColor(0xff222222.toInt())
        val nd3 = disableInput.findViewById<View>(R.id.inputParentView)
        if (nd3 is UILinearLayout) {
            nd3.setRoundButtonBackgroundColor(0xff333333.toInt())
        }

        sendMessageView = disableInput.findViewById(R.id.tv_send_message)
        sendButton = disableInput.findViewById(R.id.btn_send)

        sendMessageView?.setClickDebouncedDelay(100) { showInputDialog() }

        // Reads the text the panel copied back. A subclass's canSendText may send it, and the
        // field is cleared only when that call returns true.
        sendButton?.setClickDebouncedDelay(100) {
            val msg = sendMessageView?.text?.toString()
            val canSend = canSendText(msg)
            if (canSend) {
                sendMessageView?.text = null
            }
        }
        // The guard is needed because openChat can run again on the same instance, and EventBus
        // throws when the same subscriber is registered twice.
        if (EventBus.getDefault().isRegistered(this).not()) {
            EventBus.getDefault().register(this)
        }

        container?.setVisibleIf(true)

        // Slides the container to its resting position over 200 ms; dismissInput slides it back
        // down the same way.
        container?.animate()
                ?.translationY(0f)
                ?.setDuration(200L)
                ?.start()

        // The panel opens at once, without waiting for the slide animation to finish.
        showInputDialog()
    }

    open fun hideInput() {
        inputShown = false
        // Only the inflated views are removed; the listener and EventBus registration stay in
        // place until dismissInput.
        container?.removeAllViews()
    }

    open fun onMessageOverflow(conversationSize: Int) {
    }

    override fun onChatAuthority(
        success: Boolean,
        result: ChatAuthorityResult?,
        msg: String?
    ) {
    }

    override fun onBriefLoaded(success: Boolean, brief: GroupBrief?) {
    }

    /**
     * Each call builds a fresh panel, seeded with the current sendMessageView text so a draft
     * survives reopening, and capped at 140 characters.
     */
    fun showInputDialog() {
        val inputPanel = ChatInputPanel()
        inputPanel.arguments = Bundle().apply {
            putInt("layoutId", R.layout.layout_common_input)
        }
        inputPanel.setHint("")
        inputPanel.setMaxLength(140)
        inputPanel.setContent(sendMessageView?.text)
        inputPanel.setShowKeyboardOnStart(true)
        // onSend mirrors the panel text into sendMessageView, and the validator reuses
        // canSendText, which the subclasses use to send.
        inputPanel.onSend = { msg ->
            sendMessageView?.text = msg
        }
        inputPanel.validator = { msg -> canSendText(msg.toString()) }
        inputDialog = inputPanel
        inputPanel.show(activity.supportFragmentManager, "gaming_chatting_input")
    }

    fun dismissInput() {
        ImManager.InstanceHolder.instance.messageActionListener = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        inputDialog?.dismissAllowingStateLoss()
        inputDialog = null

        // Reset to 0 first, so the slide always starts from the shown position and ends 800 px
        // down, even if the open animation is still running.
        container?.translationY = 0f
        container?.animate()
                ?.translationY(800f)
                ?.setDuration(200L)
                ?.start()
    }

    fun getChatPresenter(): ChatPresenter {
        // Creates the presenter on the first call, passing this controller as its view, and
        // returns the same instance afterward.
        return chatPresenter ?: ChatPresenter(this).also { chatPresenter = it }
    }

    /** inputShown, as the room chat layer's touch listener reads it. */
    val isInputShown: Boolean
        get() = inputShown
}
