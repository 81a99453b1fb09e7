/*
 * Takes the first image picked for a script cover and, when it has a usable path, shows a loading
 * state and asks the fragment's presenter to upload the file for the current user.
 */
package app.quiz

import app.story.view.StoryPresenter
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.game.story.upload.ScriptUploadFragment
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

class CoverImagePickCallback(private val fragment: ScriptUploadFragment) :
    (ArrayList<LocalMedia>?) -> Unit {
    override fun invoke(picked: ArrayList<LocalMedia>?) {
        val media = picked?.firstOrNull()
        val filePath = media?.availablePath

        if (filePath != null) {
            val file = File(filePath)
            fragment.showLoading("图像处理中...", true)
            (fragment.presenter as StoryPresenter?)?.uploadCover(
                UserSession.getInstance().userId,
                file
            )
        }
    }
}
