/*
 * Animation listener for the salute effect. When an animation starts it plays the resource's sound
 * file, stopping any previous effect first. On finish or failure it disables clicks and clears the
 * view's source. The text size is computed once from 14sp.
 */
package app.gift

import android.util.TypedValue
import android.view.ViewGroup
import app.anim.AnimListener
import app.handlers.ViewActionClickListener
import app.prop2.PropDataModel
import com.zenmelin.oao.manager.AgoraLiveManager
import com.plugin.anim.render.UIAnimatableView
import java.io.File

class SaluteAnimationController(
	val anchorView: ViewGroup
) : AnimListener {

	companion object {
	}


	var animView: UIAnimatableView? = null

	var isVisible = false
	var isFinished = false

	/**
	 * Renaming the setter avoids a JVM signature clash with the setClickEnabled(Boolean) function
	 * below.
	 */
	@set:JvmName("setClickEnabledFlag")
	var clickEnabled: Boolean = false

	/** 当前动画资源 */
	var resource: PropDataModel? = null

	override fun onStart() {
		val soundFile = resource?.files?.get("sound")?.absolutePath
		// Releasing first stops an overlapping effect from a previous run from continuing.
		releaseSound()
		try {
			if (!soundFile.isNullOrEmpty() && File(soundFile).exists()) {
				val client = AgoraLiveManager.getInstance().gameController
				soundId = client?.playEffect(File(soundFile), false, false, 0.5f, false)
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	override fun onRepeat() = Unit

	override fun onFinish() {
		setClickEnabled(false)
		animView?.setSource(null)
	}

	override fun onFailure(e: Throwable) {
		setClickEnabled(false)
		animView?.setSource(null)
	}

	fun setClickEnabled(enabled: Boolean) {
		// The clickEnabled flag gates this method; while the flag is false, calls to it change
		// nothing.
		if (clickEnabled) {
			if (enabled) {
				animView?.setOnClickListener(ViewActionClickListener(7))
			} else {
				animView?.setOnClickListener(null)
				animView?.isClickable = false
			}
		}
	}

	private var soundId: Int? = null

	fun releaseSound() {
		try {
			soundId?.let {
				val client = AgoraLiveManager.getInstance().gameController
				client?.stopEffect(it)
				// The id is cleared even when no game controller exists. If stopEffect throws, the
				// id is kept.
				soundId = null
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/** 文字大小 */
	val textSize: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, anchorView.resources.displayMetrics)
}
