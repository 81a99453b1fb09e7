/*
 * Glide view target that sets the loaded drawable as the FrameLayout's background and hides the
 * activity's loading view on success or failure; the transition argument is ignored.
 */
package lucky.lottery

import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.lucky.LuckyLotteryActivity

class LuckyBackgroundTarget(
    private val backgroundLayout: FrameLayout,
    private val luckyActivity: LuckyLotteryActivity
) : ViewTarget<FrameLayout, Drawable>(backgroundLayout) {

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // On failure the background stays unchanged; only the loader is hidden.
        super.onLoadFailed(errorDrawable)
        luckyActivity.loadingView?.setVisibleIf(false)
    }

    override fun onResourceReady(drawable: Drawable, transition: Transition<in Drawable>?) {
        backgroundLayout.background = drawable
        luckyActivity.loadingView?.setVisibleIf(false)
    }
}
