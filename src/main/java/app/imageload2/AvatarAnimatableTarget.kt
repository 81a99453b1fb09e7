/*
 * Glide target that takes a loaded PropDataModel and, after switching to the main thread, hands a
 * file path to a UIAnimatableView. When the model has no path, it uses the yulan, then preview,
 * then icon file, or null when usePreview is false. If the view sits inside a UICircleAvatarView,
 * the parent's head type is set from that same path.
 */
package app.imageload2

import android.graphics.drawable.Drawable
import app.avatar.isContextAlive
import app.prop2.PropDataModel
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.util.Executors
import com.zenmelin.oao.widget.UICircleAvatarView
import com.plugin.anim.render.UIAnimatableView

/**
 * Glide → UIAnimatableView：加载动画资源。
 *
 * @param usePreview 当 path 为空时，true 依次用 yulan/preview/icon，false 传 null
 */
class AvatarAnimatableTarget(
    view: UIAnimatableView,
    private val usePreview: Boolean = true
) : ViewTarget<UIAnimatableView, PropDataModel>(view) {

    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.setSource(null)
    }

    override fun onResourceReady(resource: PropDataModel, transition: Transition<in PropDataModel>?) {
        val model = resource as PropDataModel
        Executors.mainThreadExecutor().execute {
            val path = model.path.ifEmpty {
                if (usePreview) {
                    val file = model.files["yulan"] ?: model.files["preview"] ?: model.files["icon"]
                    file?.absolutePath ?: ""
                } else {
                    null
                }
            }
            if (view.context.isContextAlive) {
                view.setSource(path)
                val parentView = view.parent
                if (parentView is UICircleAvatarView) {
                    // Passes true unless the path ends in .png, compared case-sensitively: "a.png"
                    // gives false, while "a.PNG", "a.webp" or a null path gives true.
                    parentView.setHeadType(path?.endsWith(".png", false) != true)
                }
            }
        }
    }
}
