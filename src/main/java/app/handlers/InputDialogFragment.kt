/*
 * Bottom-sheet dialog that collects text and hands it back through caller-set callbacks. Setters
 * store hint, content, keyboard and length settings in the arguments Bundle; onViewCreated finds
 * inputView and btn_send, applies the length limit and wires send and keyboard action, then
 * onStart fills the field from those arguments. A send runs validator, clears the field when it
 * returns true and dismisses unless the instance is a ChatInputPanel; onDismiss then passes the
 * current text to onConfirm and calls onDismissed.
 */
package app.handlers

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.base.BaseBottomSheetDialogFragment
import app.chat.room.ChatInputPanel
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import app.util2.KeyboardUtils
import com.zenmelin.oao.R

/**
 * 用于输入内容, 需要一个 view: id = btn_send, 用于发送
 * 以及一个 内容输入 id = inputView 的 editText
 */
open class InputDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Default layout, used when arguments hold no layoutId.
     */
    protected val layoutId: Int
        get() = R.layout.dialog_live_inputview

    var inputView: EditText? = null

    var sendButton: View? = null

    /**
     * Receives the text on each send; only a true result clears the field and may dismiss.
     */
    var validator: ((CharSequence?) -> Boolean)? = null

    /**
     * Called from onDismiss with whatever text the field holds then; after a successful send that
     * text has already been cleared.
     */
    var onConfirm: ((CharSequence?) -> Unit)? = null

    var onDismissed: (() -> Unit)? = null

    open val shouldDismissOnSend: Boolean
        get() = this !is ChatInputPanel

    final override fun shouldDimBackground(): Boolean {
        return false
    }

    /**
     * Writes into arguments, creating the Bundle if absent; values are read in onViewCreated and
     * onStart, so call before showing, since setArguments throws once the fragment is added and
     * its state saved.
     */
    fun setContent(content: CharSequence?) {
        val argument = arguments ?: Bundle()
        argument.putCharSequence("content", content)
        arguments = argument
    }

    fun setHint(hint: CharSequence?) {
        val argument = arguments ?: Bundle()
        argument.putCharSequence("hint", hint)
        arguments = argument
    }

    fun setShowKeyboardOnStart(isOnStartShowKeyBoard: Boolean) {
        val argument = arguments ?: Bundle()
        argument.putBoolean("isOnStartShowKeyBoard", isOnStartShowKeyBoard)
        arguments = argument
    }

    fun setMaxLength(maxLimitLength: Int) {
        val argument = arguments ?: Bundle()
        argument.putInt("maxLimitLength", maxLimitLength)
        arguments = argument
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.BottomSheetDialogWithEdit
        )
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // newInstance stores layoutId; without it the getInt default falls back to layoutId.
        return inflater.inflate(arguments?.getInt("layoutId", layoutId) ?: layoutId, container, false)
    }

    /**
     * Clears listeners and callbacks so they hold no references once the view is gone.
     */
    override fun onDestroyView() {
        sendButton?.setOnClickListener(null)
        inputView?.setOnEditorActionListener(null)
        onConfirm = null
        onDismissed = null
        validator = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // An exception from either callback is printed and skips the later steps, super.onDismiss
        // included.
        try {
            onConfirm?.invoke(inputView?.text)
            onDismissed?.invoke()
            inputView?.let {
                it.clearFocus()
                activity?.let { activity -> KeyboardUtils.hideKeyboard(activity) }
            }
            super.onDismiss(dialog)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    final override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()

        inputView?.hint = arguments?.getCharSequence("hint")
        val content = arguments?.getCharSequence("content")
        val isOnStartShowKeyBoard = arguments?.getBoolean("isOnStartShowKeyBoard", true) ?: true
        // Runs on every start, so the stored content replaces whatever is in the field each time;
        // the cursor is then moved to the end.
        inputView?.setText(content)
        if (inputView?.text?.isNotEmpty() == true) {
            inputView?.setSelection(inputView?.text?.length ?: 0)
        }
        if (isOnStartShowKeyBoard) {
            // Waits 300 ms after start; context is checked when the post runs, since the fragment
            // may be detached by then.
            view?.postDelayed({ context?.let { KeyboardUtils.showKeyboard(it, inputView) } }, 300)
        }
    }

    final override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        inputView = view.findViewById(R.id.inputView)
        sendButton = view.findViewById(R.id.btn_send)

        //最大输入字数
        val maxLength = arguments?.getInt("maxLimitLength", -1) ?: -1
        inputView?.apply {
            // Example: setMaxLength(20) on a field whose XML set a LengthFilter drops that filter
            // and appends LengthFilter(20); -1022 drops it with none added, and 0 or any other
            // negative value leaves filters unchanged.
            if (maxLength == -1022) {
                filters = filtersWithoutLength(this).toTypedArray()
            } else if (maxLength > 0) {
                val tmpFilters = filtersWithoutLength(this)
                tmpFilters += InputFilter.LengthFilter(maxLength)
                filters = tmpFilters.toTypedArray()
            }
        }
        sendButton?.setClickDebouncedDelay(100) {
            if (validator?.invoke(inputView?.text) == true) {
                inputView?.text = null
                if (shouldDismissOnSend) {
                    dismissAllowingStateLoss()
                }
            }
        }

        inputView?.setOnEditorActionListener(EditorActionHandler(this, 0))
    }

    companion object {

        /**
         * Removes only the first LengthFilter found and keeps the other filters in order.
         */
        private fun filtersWithoutLength(editText: EditText): MutableList<InputFilter> {
            val tmpFilters = editText.filters.toMutableList()
            tmpFilters.indexOfFirst {
                it is InputFilter.LengthFilter
            }
                .takeIf {
                    it != -1
                }
                ?.let {
                    tmpFilters.removeAt(it)
                }
            return tmpFilters
        }

        fun newInstance(layoutId: Int = R.layout.dialog_live_inputview): InputDialogFragment {
            val fragment = InputDialogFragment()
            val bundle = Bundle()
            bundle.putInt("layoutId", layoutId)
            fragment.arguments = bundle

            return fragment
        }
    }
}
