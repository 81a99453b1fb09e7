/*
 * On animation end, this posts a RewardEffectRunnable built from the layout, the view and argument
 * 2 to the layout, so it runs only after the end callback has returned.
 */
package app.gift.effect

import android.view.View
import android.view.animation.Animation
import com.zenmelin.oao.module.gifts.effect.SimpleRewardEffectLayout

class PostOnAnimEndA(val layout: SimpleRewardEffectLayout, val view: View) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        layout.post(RewardEffectRunnable(layout, view, 2))
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
