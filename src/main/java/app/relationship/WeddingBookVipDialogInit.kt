/*
 * Configures a DialogBuilder so that its ok button runs WeddingBookVipDialogClick, which opens the
 * member screen.
 */
package app.relationship

import app.ui2.DialogBuilder
import com.zenmelin.oao.module.relationship.ui.SelectWeddingBookActivity

class WeddingBookVipDialogInit(
    private val activity: SelectWeddingBookActivity,
) : (DialogBuilder) -> Unit {

    override fun invoke(dialog: DialogBuilder) {
        dialog.okListener = WeddingBookVipDialogClick(activity)
    }
}
