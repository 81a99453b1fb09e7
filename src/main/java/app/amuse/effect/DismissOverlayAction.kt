/*
 * Hides the chooser overlay without detaching it, so overlayView stays set, unlike the confirm
 * path that removes it, and then fades out the intercept layer.
 */
package app.amuse.effect

import android.view.View
import com.zenmelin.oao.ktx.setVisibleIf

/**
 * 隐藏选取MVP的浮层，并关闭拦截层
 */
class DismissOverlayAction(private val panel: MvpChooserPanel) : (View) -> Unit {
    override fun invoke(v: View) {
        panel.overlayShown = false

        panel.overlayView?.also { overlay ->
            overlay.setVisibleIf(false)
        }

        panel.setInterceptVisible(false)
    }
}
