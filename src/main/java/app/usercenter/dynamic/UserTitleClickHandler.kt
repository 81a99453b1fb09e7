/*
 * A click handler that opens the user title dialog on the detail screen, setting this handler's
 * title item as the adapter's selection before the dialog is shown.
 */
package app.usercenter.dynamic

import android.view.View
import app.dialog3.UserTitleDialog
import com.zenmelin.oao.module.usercenter.data.TitleItem
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2

class UserTitleClickHandler(
    private val activity: UserDetailActivityV2,
    private val titleItem: TitleItem
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        UserTitleDialog(activity).apply {
            adapter.selectedItem = titleItem
            showDialog()
        }
    }
}
