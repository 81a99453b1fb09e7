/*
 * Handles the picker result on the group-creation screen. The first picked item's available path
 * is loaded into the avatar view and kept as the avatar file for later use by the activity.
 */
package app.family.group

import com.zenmelin.oao.module.family.GroupCreateActivity
import com.zenmelin.oao.util.GlideImageUtils
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

class GroupAvatarPickAction(private val activity: GroupCreateActivity) : (ArrayList<LocalMedia>?) -> Unit {
    override fun invoke(result: ArrayList<LocalMedia>?) {
        // Only the first item is used. A null or empty result, or a null path, leaves both the
        // view and the file unchanged.
        val path = result?.firstOrNull()?.availablePath
        if (path != null) {
            GlideImageUtils.loadImage(activity, path, activity.avatarView)
            activity.avatarFile = File(path)
        }
    }
}
