/*
 * Ends a restore animation run by ViewTouchDismissLayout. A normal end reports drag progress 1f
 * and then calls onDismissFinished, while a cancel only calls onDismissFinished.
 */
package com.zenmelin.oao.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class DismissAnimatorListener(private val layout: ViewTouchDismissLayout) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator) {
        layout.onDismissFinished?.invoke()
    }

    override fun onAnimationEnd(animation: Animator) {
        layout.onDragProgress?.invoke(1f)
        layout.onDismissFinished?.invoke()
    }
}
