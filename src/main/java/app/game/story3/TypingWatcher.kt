/*
 * Reports a seat's typing status each time its text goes between empty and non-empty. The typing
 * field always holds the last status sent.
 */
package app.game.story3

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.lang.ref.WeakReference

/**
 * With a null EditText, typing is reported at once and no listener is attached, so only detach can
 * report it ended.
 */
class TypingWatcher(val seatIndex: Int, text: EditText?) : TextWatcher {

    var typing = false
    /**
     * A weak reference, so the watcher does not keep the EditText alive; detach then removes the
     * listener only if the view still exists.
     */
    var editRef: WeakReference<EditText>? = null

    init {
        if (text == null) {
            typing = true
            UserStatusSender.sendUserStatusByCode(seatIndex, true)
        } else {
            editRef = WeakReference(text)
            text.addTextChangedListener(this)
        }
    }

    /**
     * Sends false only when typing is set, so no end status goes out for a seat that was not
     * marked typing.
     */
    fun detach() {
        if (typing) {
            UserStatusSender.sendUserStatusByCode(seatIndex, false)
        }
        editRef?.get()?.removeTextChangedListener(this)
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        // Status is sent only on a change: typing "a" then "ab" sends true once, and clearing the
        // text sends false once.
        if (!typing && sequence != null && sequence.isNotEmpty()) {
            UserStatusSender.sendUserStatusByCode(seatIndex, true)
            typing = true
        } else if (typing && (sequence == null || sequence.isEmpty())) {
            UserStatusSender.sendUserStatusByCode(seatIndex, false)
            typing = false
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(editable: Editable?) {}
}
