package app.island.dialog

import android.content.DialogInterface
import android.view.View

/**
 * Closes the input dialog, reopens the owner dialog and leaves its answer unchanged.
 */
class AnswerCancelAction(private val owner: IslandQuestionDialog) :
    (DialogInterface, View) -> Unit {
    override fun invoke(dialog: DialogInterface, view: View) {
        dialog.dismiss()
        owner.show()
    }
}
