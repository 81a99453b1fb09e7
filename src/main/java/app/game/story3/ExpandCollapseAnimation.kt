/*
 * Animates a view's height linearly from startHeight by heightDelta, growing or shrinking it, and
 * asks for a new layout on each frame.
 */
package app.game.story3

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class ExpandCollapseAnimation(
    val endVisibility: Int,
    val target: View,
    val expanding: Boolean,
    val startHeight: Int,
    val heightDelta: Int
) : Animation() {

    public override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
        // On the last frame with endVisibility equal to VISIBLE, the view is set to GONE and its
        // height is left as it was.
        if (this@ExpandCollapseAnimation.endVisibility == View.VISIBLE && interpolatedTime == 1.0f) {
            this@ExpandCollapseAnimation.target.visibility = View.GONE
            return
        }
        // The last frame sets no height in any other case either, so the view keeps the height
        // from the frame before it.
        if (interpolatedTime != 1.0f) {
            // Example: startHeight 100 and heightDelta 50 at time 0.5 give 125 when expanding and
            // 75 when collapsing.
            if (this@ExpandCollapseAnimation.expanding) {
                this@ExpandCollapseAnimation.target.layoutParams.height =
                    this@ExpandCollapseAnimation.startHeight +
                            (interpolatedTime * this@ExpandCollapseAnimation.heightDelta).toInt()
            } else {
                this@ExpandCollapseAnimation.target.layoutParams.height =
                    this@ExpandCollapseAnimation.startHeight -
                            (interpolatedTime * this@ExpandCollapseAnimation.heightDelta).toInt()
            }
            this@ExpandCollapseAnimation.target.requestLayout()
        }
    }
}
