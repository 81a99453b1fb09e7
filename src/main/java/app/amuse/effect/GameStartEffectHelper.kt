/*
 * Shows game-start effects, one state at a time, in views inflated from a ViewStub on first use.
 * showState resets whatever is showing and inflates the stub once. It then plays an SVGA file for
 * STATE_NONE, or shows a drawable in the ImageView: animated in and out for states 1 and 2, static
 * for state 4. Both the animator listener and the SVGA callback call reset when they finish, which
 * clears currentState so the same state can be shown again. When the SVGA finishes, the callback
 * also refreshes the ScriptLiveRoomView reached through host.
 */
package app.amuse.effect

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.view.View
import android.view.ViewStub
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import app.event.DispatchListener
import app.game.story3.ScriptLiveRoomView
import app.story.RoomManager
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setScale
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.util.playAnimation
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import java.lang.ref.WeakReference

internal class GameStartEffectHelper(
    context: Context,
    stub: ViewStub?
) {
    companion object {
        val STATE_NONE = 0
    }

    private var svgaView: SVGAImageView? = null
    private var imageView: ImageView? = null

    private var animatorSet: AnimatorSet? = null

    private var stub: ViewStub? = stub

    /**
     * -1 marks that nothing is shown, so a call to showState(-1) while idle returns at once.
     */
    private var currentState = -1

    var host: DispatchListener? = null

    /**
     * Stops the SVGA and hides both views. The animator set is ended only when it is running and
     * withAnimation is true, so the call with false from GameStartAnimationListener, made inside
     * onAnimationEnd, does not end the set again.
     */
    fun reset(withAnimation: Boolean) {
        currentState = -1
        svgaView?.also {
            it.stopAnimation(true)
        }
        animatorSet?.also {
            if (it.isRunning && withAnimation) {
                it.end()
            }
        }
        svgaView?.visibility = View.GONE
        imageView?.visibility = View.GONE
    }

    fun showState(state: Int) {
        // A repeated request for the state already showing is ignored, so a running SVGA or text
        // animation is not restarted.
        if (currentState == state) {
            return
        }
        // Ending a running animator set here fires GameStartAnimationListener, which sets
        // currentState to -1. Assigning the new state only after this call keeps it.
        reset(true)
        currentState = state
        // The stub inflates only once, and setting it to null afterwards marks the views as
        // created. If the stub was null from the start, both views stay null and every state
        // branch returns early.
        if (stub != null) {
            val view = stub?.inflate()
            svgaView = view?.findViewById(R.id.svgaImageView)
            imageView = view?.findViewById(R.id.imageView)
            stub = null
        }
        when (state) {
            STATE_NONE -> {
                val view = svgaView ?: return
                imageView?.setVisibleIf(false)
                view.setVisibleIf(true)
                // If the SVGA view is still playing, this call only makes it visible and leaves
                // the running animation alone.
                if (view.isAnimating) {
                    return
                }
                // The SVGA plays once and keeps its last frame. GameStartSvgaCallback.onFinished
                // then resets the helper and updates the room view.
                view.loops = 1
                view.clearsAfterStop = false
                view.clearsAfterDetached = true
                view.callback = GameStartSvgaCallback(
                    this@GameStartEffectHelper
                )
                view.playAnimation("script_game_start.svga")
            }
            1 -> {
                val image = imageView ?: return
                svgaView?.setVisibleIf(false)
                image.setImageResource(R.drawable.txt_kstw)
                playTextAnimation(image)
            }
            2 -> {
                val image = imageView ?: return
                svgaView?.setVisibleIf(false)
                image.setImageResource(R.drawable.txt_tljs)
                playTextAnimation(image)
            }
            // State 4 has no animation, so alpha and scale are set back to 1 here.
            // playTextAnimation may have left them at 0.
            4 -> {
                val image = imageView ?: return
                svgaView?.setVisibleIf(false)
                image.setVisibleIf(true)
                image.alpha = 1f
                image.scaleX = 1f
                image.scaleY = 1f
                image.setImageResource(R.drawable.txt_dtz)
            }
            else -> {}
        }
    }

    /**
     * Pops the image in over 500 ms with an overshoot, holds it for the hide animator's 2000 ms
     * start delay, then shrinks and fades it over 200 ms. The whole run takes 2700 ms before the
     * listener resets the helper.
     */
    internal fun playTextAnimation(view: ImageView) {
        view.setVisibleIf(true)
        // These starting values match the show animator's first keyframes, so the view does not
        // appear at full size before the animation starts.
        view.setScale(0f)
        view.alpha = 0f

        val showAnimator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
            PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
        ).apply {
            duration = 500
            interpolator = OvershootInterpolator()
        }

        val hideAnimator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("alpha", 1f, 0f),
            PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 0f)
        ).apply {
            duration = 200
            interpolator = LinearInterpolator()
            startDelay = 2000
        }

        // The set is stored so that reset can end it when another state is shown.
        animatorSet = AnimatorSet().apply {
            playSequentially(showAnimator, hideAnimator)
            addListener(GameStartAnimationListener(
                this@GameStartEffectHelper
            ))
            start()
        }
    }

    /**
     * Holds the helper only through a WeakReference, so the SVGA view keeping this callback does
     * not keep the helper reachable.
     */
    internal class GameStartSvgaCallback(
        helper: GameStartEffectHelper
    ) : SVGACallback {
        private val helperRef = WeakReference(helper)

        override fun onRepeat() {
        }

        override fun onPause() {
        }

        override fun onFinished() {
            // The helper is reset before the room update. host.target must be a
            // ScriptLiveRoomView, or the cast throws. After the seat list is refreshed, the room
            // owner gets the script detail updated and everyone else gets the step tip, both
            // animated.
            helperRef.get()?.reset(true)
            helperRef.get()?.host?.also {
                val view = it.target as ScriptLiveRoomView
                view.updateSeatList(false, view.seatList)
                if (RoomManager.isSelfOwner()) {
                    view.updateScriptDetail(true, true)
                } else {
                    view.updateStepTip(null, animate = true)
                }
            }
        }

        override fun onStep(frame: Int, percentage: Double) {
        }
    }
}
