package app.chat.room

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import app.handlers.InputDialogFragment

/**
 * The chat input panel ChatInputController opens. It stays open after a send, and onSend gets the
 * typed text on every change, so the controller's bar always shows the current draft (empty again
 * once a send clears the input).
 */
class ChatInputPanel : InputDialogFragment() {

    var onSend: ((CharSequence?) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inputView?.doAfterTextChanged { onSend?.invoke(it) }
    }

    override fun onDestroyView() {
        onSend = null
        super.onDestroyView()
    }
}
