/*
 * When a seat-swap animation ends, stores the two user layouts in the sweet layout's viewMap under
 * their indices, then runs the optional onEnd callback.
 */
package app.live.seat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.zenmelin.oao.module.game.live.widget.BlindSweetLayout
import com.zenmelin.oao.module.game.live.widget.BlindSweetUserLayout

class SweetSeatSwapListener(
    private val sweetLayout: BlindSweetLayout,
    private val onEnd: (() -> Unit)?,
    private val indexA: Int,
    private val userLayoutA: BlindSweetUserLayout,
    private val indexB: Int,
    private val userLayoutB: BlindSweetUserLayout
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        val viewMap = sweetLayout.viewMap
        // Also runs after a cancel, since Animator calls onAnimationEnd for cancelled animations
        // too. Until then, viewMap keeps its earlier entries for both indices.
        viewMap.put(indexA, userLayoutA)
        viewMap.put(indexB, userLayoutB)
        onEnd?.invoke()
    }
}
