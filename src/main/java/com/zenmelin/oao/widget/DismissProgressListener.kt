/*
 * When a ViewTouchDismissLayout dismiss animation ends, reports progress 0.6f through the layout's
 * onDismissProgress callback.
 */
package com.zenmelin.oao.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class DismissProgressListener(private val layout: ViewTouchDismissLayout) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        layout.onDismissProgress?.invoke(0.6f)
    }
}
