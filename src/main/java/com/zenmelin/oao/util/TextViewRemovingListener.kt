/*
 * Animator listener that removes a temporary TextView from its container when the animation ends.
 * It detaches all of the animation's listeners first, so the end callback does not fire twice for
 * the same animator.
 */
package com.zenmelin.oao.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView

class TextViewRemovingListener(
    val activity: Activity,
    val container: ViewGroup,
    val textView: TextView
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        try {
            animation.removeAllListeners()
            // Skips the removal once the activity is finishing or destroyed, and prints any
            // exception instead of throwing it.
            if (!activity.isFinishing && !activity.isDestroyed) {
                container.removeView(textView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
