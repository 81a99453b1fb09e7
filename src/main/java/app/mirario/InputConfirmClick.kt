/*
 * Click handler that hands the typed text to action, then dismisses the input dialog.
 */
package app.mirario

import android.view.View

class InputConfirmClick(
    val action: (CharSequence) -> Unit,
    val dialog: InputDialog
) : (View) -> Unit {
    override fun invoke(view: View) {
        action(dialog.inputView.text)
        dialog.dialog.dismiss()
    }

}
