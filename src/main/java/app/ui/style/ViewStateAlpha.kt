/*
 * Sets a target view's alpha from enabled and pressed state. setEnabledState syncs the enabled
 * flag and resets alpha. updateAlpha picks the pressed alpha only while the given view is enabled,
 * clickable and acting.
 */
package app.ui.style

import android.view.View
import java.lang.ref.WeakReference

class ViewStateAlpha(target: View) {

    private val viewRef = WeakReference(target)

    private val enabledAlpha: Float = 1.0f
    private val pressedAlpha: Float = 0.95f

    /**
     * Equal to enabledAlpha, so disabling by itself leaves alpha unchanged.
     */
    private val disabledAlpha: Float = 1.0f

    fun setEnabledState(current: View, enable: Boolean) {
        val targetView = viewRef.get() ?: return
        val targetAlpha = if (enable) enabledAlpha else disabledAlpha
        // Leaves isEnabled untouched when the caller is the target itself or the value already
        // matches.
        if (current != targetView && targetView.isEnabled != enable) {
            targetView.isEnabled = enable
        }
        targetView.alpha = targetAlpha
    }

    fun updateAlpha(current: View, acting: Boolean) {
        val targetView = viewRef.get() ?: return
        if (current.isEnabled) {
            targetView.alpha = if (acting && current.isClickable) {
                pressedAlpha
            } else {
                enabledAlpha
            }
        } else {
            targetView.alpha = disabledAlpha
        }
    }
}
