/*
 * Handles a photo-picker result by adding only the first picked file to the report screen's photo
 * list. Files over 100 MB and paths already in selectedKeys are rejected with a toast. Otherwise
 * it adds a PhotoItem captioned with its own path, marks the layout changed and sets the count
 * label to "n/3" from sortableItems.
 */
package app.message

import com.blankj.utilcode.util.FileUtils
import com.zenmelin.oao.module.report.IReportContentActivity
import com.luck.picture.lib.entity.LocalMedia
import app.photo2.PhotoItem
import java.util.Locale

/**
 * 图片选取回调处理，比如添加一张照片
 */
class ReportPhotoSelectHandler(private val activity: IReportContentActivity) : (ArrayList<LocalMedia>) -> Unit {
    override fun invoke(photos: ArrayList<LocalMedia>) {
        val localImagePath = photos.firstOrNull()?.availablePath ?: return
        val file = FileUtils.getFileByPath(localImagePath)
        // 目录取总大小，不存在的文件为-1
        val fileSize = when {
            // A null file counts as size 0 and a missing path as -1, so both pass the size check
            // below.
            file == null -> 0L
            file.isDirectory -> FileUtils.getLength(file)
            file.exists() && file.isFile -> file.length()
            else -> -1L
        }
        if (fileSize > 100 * 1024 * 1024) { // 100M
            activity.showToast("文件大小超过100M，无法上传！")
            return
        }
        if (localImagePath !in activity.selectedKeys) {
            activity.photoLayout?.let {
                val item = PhotoItem.createWithCaption(localImagePath, localImagePath)
                it.hasChanged = true
                it.photoAdapter.addData(item)
            }
            activity.countView?.text = String.format(Locale.getDefault(), "%d/3", activity.photoLayout?.sortableItems?.size ?: 0)
        } else {
            activity.showToast("已存在，请不要重复添加")
        }
    }
}
