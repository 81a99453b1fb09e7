package app.view

import android.animation.ValueAnimator
import android.view.View
import com.zenmelin.oao.widget.ViewTouchDismissLayout

/**
 * Update listener of ViewTouchDismissLayout's restore animation: while the dragged child springs
 * back, its current scale is reported as drag progress (kind 1 is the restore animation).
 */
class ChildTransformUpdateListener(
    private val child: View,
    private val kind: Int,
    private val layout: ViewTouchDismissLayout
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (kind == 1) {
            layout.onDragProgress?.invoke(child.scaleX)
        }
    }
}
