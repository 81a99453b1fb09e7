/*
 * Listens to a CircleLuckyTurntableView's animator. When an animation ends, it posts a
 * ViewActionTask built from the turntable and the code 18 to run 300 ms later. The other three
 * callbacks do nothing.
 */
package app.lucky2

import android.animation.Animator
import app.live.auction.ViewActionTask
import com.zenmelin.oao.module.lucky.view.CircleLuckyTurntableView

class CircleTurntableAnimListener(val turntable: CircleLuckyTurntableView) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        turntable.postDelayed(ViewActionTask(turntable, 18), 300)
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }
}
