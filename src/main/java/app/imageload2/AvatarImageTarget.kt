/*
 * Glide target that receives a PropDataModel and, on the main thread, starts a second Glide load
 * of the resolved path into the ImageView. The path is model.path, or, when that is empty, the
 * icon, preview or yulan file in that order; usePreview false yields null instead. A transparent
 * ColorDrawable stands in as placeholder, error and fallback image.
 */
package app.imageload2

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import app.avatar.isContextAlive
import app.prop2.PropDataModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.util.Executors

/**
 * Glide → ImageView：加载道具图片，path 为空时按 usePreview 回退到 icon/preview/yulan。
 */
class AvatarImageTarget(
    view: ImageView,
    private val usePreview: Boolean = true
) : ImageViewTarget<PropDataModel>(view) {

    override fun setResource(resource: PropDataModel?) {
        // A null resource is ignored, leaving the current image in place.
        resource ?: return
        val model = resource as PropDataModel
        Executors.mainThreadExecutor().execute {
            val color = ColorDrawable()
            val path = model.path.ifEmpty {
                if (usePreview) {
                    val file = model.files["icon"] ?: model.files["preview"] ?: model.files["yulan"]
                    file?.absolutePath ?: ""
                } else {
                    null
                }
            }
            if (view.context.isContextAlive) {
                Glide.with(view)
                    .load(path)
                    .dontAnimate()
                    .placeholder(color)
                    .error(color)
                    .fallback(color)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(view)
            }
        }
    }
}
