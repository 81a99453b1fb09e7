/*
 * Takes the first picked photo, shows a loading dialog and passes the file to the screen's
 * presenter cast to ReportPresenter; an empty pick does nothing, and a null presenter skips the
 * upload.
 */
package app.message

import com.zenmelin.oao.module.report.IReportContentActivity
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

/**
 * 图片选取回调处理，并交由presenter上传
 */
class ReportPhotoUploadHandler(private val activity: IReportContentActivity) : (ArrayList<LocalMedia>) -> Unit {

    override fun invoke(photos: ArrayList<LocalMedia>) {
        val imagePath = photos.firstOrNull()?.availablePath ?: return
        activity.showLoadingDialog("图像处理中...", true)
        (activity.presenter as ReportPresenter?)?.uploadPhoto(File(imagePath))
    }
}
