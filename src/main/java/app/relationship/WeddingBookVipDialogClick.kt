/*
 * Dialog button handler that opens the member screen through MemberActivity.Navigator from the
 * held wedding-book activity. It ignores the dialog and view and does not dismiss the dialog.
 */
package app.relationship

import android.content.DialogInterface
import android.view.View
import com.zenmelin.oao.module.member.MemberActivity
import com.zenmelin.oao.module.relationship.ui.SelectWeddingBookActivity

class WeddingBookVipDialogClick(
    private val activity: SelectWeddingBookActivity,
) : (DialogInterface, View) -> Unit {

    override fun invoke(dialog: DialogInterface, view: View) {
        MemberActivity.Navigator.start(activity)
    }
}
