/*
 * Click handler that opens the member screen through MemberActivity.Navigator with the gift pack
 * dialog's context, without dismissing that dialog.
 */
package app.store.purchase

import android.view.View
import com.zenmelin.oao.module.member.MemberActivity
import com.zenmelin.oao.module.store.dialog.StoreBuyGiftPackDialog

class OpenMemberAction(private val dialog: StoreBuyGiftPackDialog) : (View) -> Unit {
    override fun invoke(it: View) {
        MemberActivity.Navigator.start(dialog.context)
    }
}
