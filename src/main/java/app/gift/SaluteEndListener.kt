/*
 * When the salute animation ends, removes the view from its parent if it is still running and
 * attached. It then clears the running flag, unregisters itself, and notifies and drops the view's
 * completion callback so it fires only once.
 */
package app.gift

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup
import com.zenmelin.oao.module.gifts.SaluteGiftView

class SaluteEndListener(
	private val saluteView: SaluteGiftView,
	private val anchor: ViewGroup,
) : AnimatorListenerAdapter() {
	override fun onAnimationEnd(animation: Animator) {
		try {
			if (saluteView.isRunning && saluteView.parent != null) {
				val parent: ViewGroup = saluteView.parent as ViewGroup
				parent.removeView(saluteView)
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}

		saluteView.isRunning = false
		animation.removeListener(this)
		saluteView.animatorListener?.onDone()
		saluteView.animatorListener = null
	}
}
