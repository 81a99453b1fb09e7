/*
 * Runs the presenter's forced exit, then closes the dialog that fired the callback.
 */
package app.game.story3

import android.app.Dialog

class DialogDismissBlock(private val fragment: RoomPresenter) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        fragment.forceExit()
        dialog.dismiss()
    }
}
