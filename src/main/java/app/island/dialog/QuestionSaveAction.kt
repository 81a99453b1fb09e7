package app.island.dialog

import android.content.DialogInterface
import android.view.View

/**
 * Closes the input dialog, reopens the owner dialog and copies the edited text into its question field.
 */
class QuestionSaveAction(
    private val owner: IslandQuestionDialog,
    private val input: QuestionInputDialog
) : (DialogInterface, View) -> Unit {
    override fun invoke(dialog: DialogInterface, view: View) {
        dialog.dismiss()
        owner.show()
        owner.questionView?.text = input.inputView?.text
    }
}
