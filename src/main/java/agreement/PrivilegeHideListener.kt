/*
 * An animator listener that hides the privilege info layer when an animation ends, but only if it
 * was built with shown set to false.
 */
package agreement

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.zenmelin.oao.module.member.PrivilegeInfoLayer

class PrivilegeHideListener(
    private val shown: Boolean,
    private val layer: PrivilegeInfoLayer
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // When shown is true, the layer keeps whatever visibility it already had.
        if (!shown) {
            layer.visibility = View.GONE
        }
    }
}
