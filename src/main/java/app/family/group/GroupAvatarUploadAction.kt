/*
 * Takes the first picked image on the group settings screen, shows a loading dialog, and asks the
 * presenter to upload it as the icon of the activity's group.
 */
package app.family.group

import app.family.FamilyManageView
import com.zenmelin.oao.module.family.GroupSettingsActivity
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

class GroupAvatarUploadAction(private val activity: GroupSettingsActivity) : (ArrayList<LocalMedia>?) -> Unit {
    override fun invoke(result: ArrayList<LocalMedia>?) {
        // A null or empty result does nothing, so no loading dialog is opened.
        val path = result?.firstOrNull()?.availablePath
        if (path != null) {
            activity.showLoadingDialog("更新中...", true)
            (activity.getPresenter() as FamilyManageView?)?.uploadFamilyIcon(File(path), activity.groupId)
        }
    }
}
