/*
 * Loads a prop's frame animation into the animatable view attached to a circle avatar. It is a
 * no-argument action, so runOnMainThread can run it at once or post it. A dead context skips the
 * load. The tag becomes the detect key, and blank color drawables fill the placeholder, error and
 * fallback slots.
 */
package app.avatar

import android.graphics.drawable.ColorDrawable
import app.image.transform.GlideApp
import app.util.toPropUrl
import com.bumptech.glide.Priority
import com.zenmelin.oao.widget.UICircleAvatarView
import com.plugin.anim.render.UIAnimatableView

/** 应用头像框动画的执行器类 */
class AvatarFrameLoadAction(
    private val view: UICircleAvatarView,
    private val tag: String,
    private val info: MetaInfo,
    private val frameView: UIAnimatableView
) : () -> Unit {
    override fun invoke() {
        if (!isContextAlive(view.context)) return
        var glide = GlideApp.withView(view)
            .asProp()
            .detectKey(tag)
            .load(info.toPropUrl())
            .placeholder(ColorDrawable())
            .error(ColorDrawable())
            .fallback(ColorDrawable())
            .priority(Priority.IMMEDIATE)
            .dontAnimate()
        // deepFind is fixed to true here, whereas loadAnimatable lets its caller choose it.
        glide.loadAnimatableTarget(frameView, true)
    }
}
