/*
 * Glide target that decodes the model's path into a Bitmap and installs it as a nine-patch
 * background through AppHelper. An empty path, like a failed load, sets placeholderRes instead.
 * Unlike the image targets, it does its work on the calling thread without posting to the main
 * thread.
 */
package app.imageload2

import android.graphics.drawable.Drawable
import android.view.View
import app.avatar.isContextAlive
import bitmap.BitmapDecoder
import app.prop2.PropDataModel
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.util.GlideImageUtils

/**
 * Glide → View 背景（resource 为 PropDataModel，path 非空时解码为 Bitmap 后设 ninePatch 背景）。
 *
 * @param placeholderRes 加载失败或 path 为空时使用的背景资源
 */
class BackgroundTarget(
    backView: View,
    private val placeholderRes: Int
) : ViewTarget<View, PropDataModel>(backView) {

    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.setBackgroundResource(placeholderRes)
    }

    override fun onResourceReady(resource: PropDataModel, transition: Transition<in PropDataModel>?) {
        val model = resource as PropDataModel
        if (view.context.isContextAlive) {
            // Only model.path is consulted; there is no fallback to files as in the avatar
            // targets.
            val path = model.path
            if (path.isEmpty()) {
                view.setBackgroundResource(placeholderRes)
                return
            }
            val ctx = view.context
            if (GlideImageUtils.isContextAlive(ctx)) {
                try {
                    val bitmap = BitmapDecoder.decode(path)
                    // A null Bitmap or a thrown decode error leaves the previous background
                    // untouched; the exception is only printed.
                    if (bitmap != null) {
                        AppHelper.setNinePatchBackground(view, bitmap)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }

    }

}
