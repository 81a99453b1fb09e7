/*
 * Loads a script background prop into any View as a no-argument action that skips the load when
 * the context is dead. The request uses the "script_bg" detect key, immediate priority and no
 * animation, and a BackgroundTarget receives the result.
 */
package app.avatar

import android.view.View
import app.image.transform.GlideApp
import app.imageload2.BackgroundTarget
import app.util.toPropUrl
import com.bumptech.glide.Priority
import com.bumptech.glide.util.Util

/** 应用剧本背景动画的执行器类 */
class ScriptBackgroundLoadAction(
    private val view: View,
    private val resId: Int,
    private val info: MetaInfo
) : () -> Unit {
    override fun invoke() {
        if (!isContextAlive(view.context)) return
        // resId serves as the placeholder, error and fallback image, and is also passed to
        // BackgroundTarget.
        var glide = GlideApp.withView(view)
            .asProp()
            .dontAnimate()
            .detectKey("script_bg")
            .placeholder(resId)
            .error(resId)
            .fallback(resId)
            .priority(Priority.IMMEDIATE)
        glide = glide.load(info.toPropUrl())
        Util.assertMainThread()
        glide.into(BackgroundTarget(view, resId))
    }
}
