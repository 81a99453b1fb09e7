package app.dialog5

import android.view.View

/**
 * When the input gains focus the keyboard takes over, so the emoji and action panels close.
 */
class InputFocusListener(private val fragment: ChatInputFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) fragment.showDefaultActions()
    }
}
