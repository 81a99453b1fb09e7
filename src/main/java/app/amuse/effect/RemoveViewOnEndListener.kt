/*
 * Animator listener that, when the animation ends, takes the label out of the container and
 * unregisters itself. A later run of the same animator therefore does not call it again.
 */
package app.amuse.effect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.ViewGroup
import android.widget.TextView

/**
 * 动画结束时把文字视图从容器中移除，并注销自身
 */

class RemoveViewOnEndListener(
    private val label: TextView,
    private val container: ViewGroup,
    private val animator: ObjectAnimator
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // Skips the removal when the label is already detached from any parent.
        if (label.parent != null) {
            container.removeView(label)
        }
        animator.removeListener(this)
    }
}
