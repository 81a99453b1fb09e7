package app.quiz

import app.story.view.StoryPresenter
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.game.story.upload.UserStoryChoiceGraphicKeyPointEditActivity
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

class KeyPointImagePickCallback(private val activity: UserStoryChoiceGraphicKeyPointEditActivity) :
    (ArrayList<LocalMedia>?) -> Unit {
    override fun invoke(picked: ArrayList<LocalMedia>?) {
        // Only the first picked item is used.
        val media = picked?.firstOrNull()
        val filePath = media?.availablePath

        // An empty pick or a null path does nothing, and no loading dialog is shown.
        if (filePath != null) {
            activity.showLoadingDialog("图像处理中...", true)
            (activity.presenter as StoryPresenter?)?.uploadCover(
                UserSession.getInstance().userId,
                File(filePath)
            )
        }
    }
}
