package app.chat.room

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.search.SharedTouchListener
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseActivity

/**
 * The room chat overlay: a layer over the room screen in which a private or group chat opens
 * (PrivateChatStarter / GroupChatStarter make the session). Closing the chat shows the room's
 * messages again.
 */
class ChatLayer(val activity: BaseActivity) {

    var chatRootView: View? = null
    var inputLayout: ViewGroup? = null

    /** The open chat; setting one slides the layer in, the background dims when it is in. */
    var chatSession: ChatInputController? = null
        set(value) {
            field = value
            if (value != null) show()
        }

    /** The open chat, as the layer's touch listener reads it. */
    val session: ChatInputController?
        get() = chatSession

    /** The layer's slide animation: busy while it runs. */
    val controller = Slide()

    class Slide {
        var isBusy = false
    }

    /** Adds the (hidden) layer to the activity's content. */
    fun open() {
        if (chatRootView != null) return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val root = LayoutInflater.from(activity).inflate(R.layout.scc_story_chat_layer, content, false)
        root.visibility = View.GONE
        root.setOnTouchListener(SharedTouchListener(this, 4))
        inputLayout = root.findViewById(R.id.chatInputLayout)
        content.addView(root)
        chatRootView = root
    }

    private fun show() {
        val root = chatRootView ?: return
        root.visibility = View.VISIBLE
        root.setBackgroundColor(0)
        root.translationY = root.height.toFloat()
        controller.isBusy = true
        root.animate().translationY(0f).setDuration(200L)
            .setListener(DimBackgroundListener(this))
            .withEndAction { controller.isBusy = false }
            .start()
    }

    /** Ends the open chat and shows the room's messages again. */
    fun showMessages() {
        dismiss(false)
    }

    /** Ends the open chat and hides the layer, sliding it out when animated. */
    fun dismiss(animated: Boolean) {
        val chat = chatSession
        chatSession = null
        chat?.dismissInput()
        chat?.hideInput()
        val root = chatRootView ?: return
        root.animate().cancel()
        if (animated && root.visibility == View.VISIBLE) {
            controller.isBusy = true
            root.animate().translationY(root.height.toFloat()).setDuration(200L)
                .setListener(null)
                .withEndAction {
                    controller.isBusy = false
                    root.visibility = View.GONE
                }
                .start()
        } else {
            controller.isBusy = false
            root.visibility = View.GONE
        }
    }

    /** Ends the chat and removes the layer from the screen. */
    fun close() {
        dismiss(false)
        val root = chatRootView ?: return
        (root.parent as? ViewGroup)?.removeView(root)
        chatRootView = null
        inputLayout = null
    }

    /** Back closes an open chat first: true when it did. */
    fun handleBack(): Boolean {
        if (chatSession == null) return false
        dismiss(true)
        return true
    }

    /** Passes a trim-memory level on to the open chat, which clears its list at 40 or more. */
    fun updateMessageCount(count: Int) {
        chatSession?.onMessageOverflow(count)
    }
}
