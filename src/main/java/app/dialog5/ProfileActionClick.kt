/*
 * Click handler with two outcomes. When customEmojiEnabled is off it toasts the non-empty current
 * text. When it is on it calls onConfirmed on a UiCallback host activity and dismisses the dialog.
 */
package app.dialog5

import android.view.View
import app.util2.ToastUtil

class ProfileActionClick(private val dialog: ChatInputFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        if (!dialog.customEmojiEnabled) {
            if (dialog.currentText.isNotEmpty()) {
                ToastUtil.showShortToast(dialog.currentText)
            }

        } else {
            val activity = dialog.requireActivity()
            (activity as? UiCallback)?.onConfirmed()
            dialog.dismiss()
        }
    }
}
