/*
 * Click handler that restores the fragment's default actions, then shows the soft keyboard for its
 * input view if one exists.
 */
package app.dialog5

import android.view.View
import app.util2.KeyboardUtils

class InputSubmitClick(private val dialog: ChatInputFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.showDefaultActions()
        dialog.inputView?.let {
            KeyboardUtils.showKeyboard(it.context, it)
        }
    }
}
