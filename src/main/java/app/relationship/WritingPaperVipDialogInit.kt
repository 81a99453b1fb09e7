/*
 * Sets the DialogBuilder's ok listener to a WritingPaperVipDialogClick bound to the held activity.
 */
package app.relationship

import app.ui2.DialogBuilder
import com.zenmelin.oao.module.relationship.ui.WritingPaperActivity

class WritingPaperVipDialogInit(
    private val activity: WritingPaperActivity,
) : (DialogBuilder) -> Unit {

    override fun invoke(dialog: DialogBuilder) {
        dialog.okListener = WritingPaperVipDialogClick(activity)
    }
}
