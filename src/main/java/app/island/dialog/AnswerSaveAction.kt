package app.island.dialog

import android.content.DialogInterface
import android.view.View

/**
 * Closes the input dialog, reopens the owner dialog and copies the edited text into its answer field.
 */
class AnswerSaveAction(
    private val owner: IslandQuestionDialog,
    private val input: QuestionInputDialog
) : (DialogInterface, View) -> Unit {
    override fun invoke(dialog: DialogInterface, view: View) {
        dialog.dismiss()
        owner.show()
        owner.answerView?.text = input.inputView?.text
    }
}
