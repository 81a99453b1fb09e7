package com.zenmelin.oao.module.game.story.island

import android.content.DialogInterface
import app.island.QuestionData

/**
 * Confirms deleting a question of the list: closes the dialog and asks the presenter to delete it;
 * the fragment's onActionResult then removes the row at position.
 */
class QuestionDeleteConfirmListener(
    private val fragment: IslandQuestionListFragment,
    private val position: Int,
    private val question: QuestionData
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        fragment.presenter?.onLikeChanged(position, question.id)
    }
}
