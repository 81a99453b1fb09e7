/*
 * On animation end, leaves bullet mode, restores full opacity, redraws, and detaches itself so it
 * runs only once.
 */
package app.gift

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.zenmelin.oao.module.gifts.SaluteGiftView

internal class SaluteAnimationEndListener(private val view: SaluteGiftView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.isBulletMode = false
        view.alpha = 1.0f
        view.invalidate()
        animation.removeListener(this)
    }
}
