/*
 * Shows the first picked media item as the avatar in UserInfoEditActivity, sets the avatar border
 * color, and keeps the item's path as a File on the activity.
 */
package app.account2

import com.zenmelin.oao.module.splash.UserInfoEditActivity
import com.zenmelin.oao.util.GlideImageUtils
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

class AvatarPickCallback(private val activity: UserInfoEditActivity) : Function1<ArrayList<LocalMedia>, Unit> {

    override fun invoke(selectList: ArrayList<LocalMedia>) {
        // An empty selection changes nothing.
        selectList.firstOrNull()?.let {
            GlideImageUtils.loadImage(activity, it.availablePath, activity.avatarView)
            activity.avatarView?.borderColor = -5987164
            activity.avatarFile = File(it.availablePath)
        }
    }
}
