/*
 * Handles the result of a media picker on the user edit screen. When user details are loaded, it
 * shows a loading dialog and sends the first picked item, with the loaded user's id, to the
 * presenter for avatar upload.
 */
package app.dialog2

import app.contract.UserDetailView
import com.luck.picture.lib.entity.LocalMedia
import com.zenmelin.oao.module.usercenter.UserDetailEditActivity
import java.io.File

class AvatarPickAction(private val activity: UserDetailEditActivity) : (ArrayList<LocalMedia>) -> Unit {

    override fun invoke(list: ArrayList<LocalMedia>) {
        // An empty pick list does nothing, and any items after the first are ignored.
        list.firstOrNull()?.apply {
            val onResult = activity
            onResult.detailResponse?.run {
                activity.showLoadingDialog("图像处理中...", true)
                (activity.presenter as UserDetailView?)?.run {
                    // Here user resolves from the detail response and availablePath from the
                    // picked media, through the nested receivers.
                    onAvatarUploaded(user.id, File(availablePath))
                }
            }
        }
    }
}
