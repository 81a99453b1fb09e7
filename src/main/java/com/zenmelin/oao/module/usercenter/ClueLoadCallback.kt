/*
 * Takes the first picked media item and hands its file, with the loaded user's id, to the
 * activity's presenter.
 */
package com.zenmelin.oao.module.usercenter

import com.luck.picture.lib.entity.LocalMedia
import java.io.File

internal class ClueLoadCallback(
    private val activity: UserDetailEditActivity
) : (ArrayList<LocalMedia>) -> Unit {

    override fun invoke(mediaList: ArrayList<LocalMedia>) {
        mediaList.firstOrNull()?.let { media ->
            val detail = activity.detailResponse ?: return
            activity.showLoadingDialog("图像处理中...", true)
            (activity.presenter as usercenter.UserProfilePresenter?)?.onAvatarUploaded(detail.user.id, File(media.availablePath))
        }
    }
}
