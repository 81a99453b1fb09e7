/*
 * When an animation ends, tints the host's chat root view black at alpha 204 of 255, about 80
 * percent.
 */
package app.chat.room

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Color

class DimBackgroundListener(val host: ChatLayer) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        host.chatRootView?.setBackgroundColor(Color.argb(204, 0, 0, 0))
    }
}
