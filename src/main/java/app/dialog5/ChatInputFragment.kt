/*
 * Chat input panel built on InputDialogFragment, with an emoji panel hosted as a child fragment,
 * an extra-actions panel and a send-gift button. onViewCreated binds the views and commits the
 * emoji fragment into fl_custom_emoji. It also wires click handler objects, each given this
 * fragment. onStart then posts ViewUpdateRunnable steps chosen by inputMode. A text watcher swaps
 * the send and other buttons as text appears or empties; it is detached and nulled in
 * onDestroyView and rebuilt on the next onViewCreated.
 */
package app.dialog5

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.handlers.InputDialogFragment
import watcher.SimpleTextWatcher
import app.util2.KeyboardUtils
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.chat.CustomEmojiFragment
import com.zenmelin.oao.util.setDelayClickListener

@Suppress("KDocUnresolvedReference")
class ChatInputFragment : InputDialogFragment() {

    /**
     * Invoked by ChatSendClickAction just before the fragment dismisses itself.
     */
    var onSendGiftCallback: (() -> Unit)? = null

    var onCloseCallback: (() -> Unit)? = null

    /**
     * Read only in onViewCreated to show or hide red_pocket_layout, so set it before the view is
     * created.
     */
    var redPocketVisible: Boolean = false

    var emojiButton: ImageView? = null

    var keyboardButton: ImageView? = null

    var otherButton: ImageView? = null

    var customEmojiLayout: FrameLayout? = null

    var otherActionLayout: LinearLayout? = null

    var photoButton: ImageView? = null

    var redPocketButton: ImageView? = null

    /**
     * Created with the fragment instance and placed into fl_custom_emoji by onViewCreated; its
     * selectionCheck is set to an EmojiSendCheck bound to this fragment.
     */
    val emojiFragment = CustomEmojiFragment.newInstance(5, "send")

    var sendGiftButton: View? = null

    var sendGiftVisible: Boolean = true

    var customEmojiEnabled: Boolean = true

    var currentText:String = ""

    companion object

    // 1: keyboard, 2: emoji panel, 3: other actions panel
    var inputMode:Int = 1


    /**
     * Drops focus and hides the keyboard first, then posts step 3 of ViewUpdateRunnable 200 ms
     * later on emojiButton; nothing is posted if emojiButton is null.
     */
    fun openEmojiPanel() {
        inputView?.clearFocus()
        KeyboardUtils.hideKeyboardFor(requireActivity(), inputView)
        emojiButton?.postDelayed(ViewUpdateRunnable(this, 3), 200)
    }

    /**
     * Hides both panels and shows the emoji button in place of the keyboard button; each view is
     * skipped if not bound.
     */
    fun showDefaultActions() {
        otherActionLayout?.let {
            it.setVisibleIf(false)
        }
        customEmojiLayout?.let {
            it.setVisibleIf(false)
        }
        emojiButton?.let {
            it.setVisibleIf(true)
        }
        keyboardButton?.let {
            it.setVisibleIf(false)
        }
    }

    /**
     * Same sequence as openEmojiPanel, but posts step 2 on otherButton.
     */
    fun openOtherPanel() {
        inputView?.clearFocus()
        KeyboardUtils.hideKeyboardFor(requireActivity(), inputView)
        otherButton?.postDelayed(ViewUpdateRunnable(this, 2), 200)
    }

    var textWatcher: SimpleTextWatcher? = newTextWatcher()

    /**
     * Send shows only while text is non-empty and the other-actions button only while it is empty,
     * e.g. typing "a" shows send and hides other, and deleting it reverses that.
     */
    private fun newTextWatcher(): SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            sendButton?.setVisibleIf(!s.isNullOrEmpty())
            otherButton?.setVisibleIf(s.isNullOrEmpty())
        }
    }

    /**
     * Nulling textWatcher makes onViewCreated build a fresh one if the view is recreated.
     */
    override fun onDestroyView() {
        inputView?.onFocusChangeListener = null
        inputView?.removeTextChangedListener(textWatcher)
        textWatcher = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Step 0 is posted without delay ahead of the mode step; an inputMode other than 1, 2 or 3
        // adds nothing.
        view?.post(ViewUpdateRunnable(this, 0))
        when (inputMode) {
            1 -> {
                view?.postDelayed(ViewUpdateRunnable(this, 1), 300)
            }
            2 -> {
                openEmojiPanel()
            }
            3 -> {
                openOtherPanel()
            }
        }
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        sendGiftButton = rootView.findViewById(R.id.iv_send_gift)
        emojiButton = rootView.findViewById(R.id.iv_custom_emoji)
        keyboardButton = rootView.findViewById(R.id.iv_key_board)
        otherButton = rootView.findViewById(R.id.iv_other)
        customEmojiLayout = rootView.findViewById(R.id.fl_custom_emoji)
        otherActionLayout = rootView.findViewById(R.id.ll_other_action)
        photoButton = rootView.findViewById(R.id.iv_send_photo)
        redPocketButton = rootView.findViewById(R.id.iv_red_pocket)
        rootView.findViewById<LinearLayout?>(R.id.red_pocket_layout)?.setVisibleIf(redPocketVisible)
        // The commit is asynchronous, so the emoji fragment is attached after this method returns.
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(
            R.id.fl_custom_emoji,
            emojiFragment,
            "CustomEmojiFragment"
        )
        transaction.commit()
        sendGiftButton?.setVisibleIf(sendGiftVisible)
        sendGiftButton?.setDelayClickListener(ChatSendClickAction(this))

        photoButton?.setDelayClickListener(ProfileActionClick(this))

        redPocketButton?.setDelayClickListener(CloseClick(this))

        emojiButton?.setDelayClickListener(RefreshClick(this))

        keyboardButton?.setDelayClickListener(InputSubmitClick(this))

        otherButton?.setDelayClickListener(ActionMenuClick(this))

        inputView?.setOnFocusChangeListener(InputFocusListener(this))

        if (textWatcher == null) textWatcher = newTextWatcher()
        inputView?.addTextChangedListener(textWatcher)

        emojiFragment.selectionCheck = EmojiSendCheck(this)
        setShowKeyboardOnStart(false)
    }

}
