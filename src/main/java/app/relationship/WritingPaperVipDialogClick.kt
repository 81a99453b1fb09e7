/*
 * Dialog button handler that starts the member screen through MemberActivity.Navigator from the
 * writing-paper activity. It ignores its dialog and view arguments.
 */
package app.relationship

import android.content.DialogInterface
import android.view.View
import com.zenmelin.oao.module.member.MemberActivity
import com.zenmelin.oao.module.relationship.ui.WritingPaperActivity

class WritingPaperVipDialogClick(
    private val activity: WritingPaperActivity,
) : (DialogInterface, View) -> Unit {

    override fun invoke(dialog: DialogInterface, view: View) {
        MemberActivity.Navigator.start(activity)
    }
}
