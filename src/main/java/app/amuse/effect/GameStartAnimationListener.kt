/*
 * Resets the GameStartEffectHelper without ending the animator when the text animation set ends.
 */
package app.amuse.effect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class GameStartAnimationListener(
    helper: GameStartEffectHelper
): AnimatorListenerAdapter() {
    private val helper = helper

    override fun onAnimationEnd(animation: Animator) {
        helper.reset(false)
    }
}
