/*
 * Click action that runs the fragment's send-gift callback, then dismisses it.
 */
package app.dialog5

import android.view.View

class ChatSendClickAction(private val fragment: ChatInputFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        fragment.onSendGiftCallback?.invoke()
        fragment.dismiss()
    }
}
