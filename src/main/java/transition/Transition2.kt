/*
 * Base for timed full-screen overlays. show() inflates the subclass's layout, lets bindView fill
 * it, and lays it over the activity's content view. It then runs a fade-in animation, removes the
 * view when that ends, and calls onEnd. Subclasses supply getLayoutId and usually bindView.
 */
package transition

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

abstract class Transition2(
    protected val activity: Activity,
    private val durationMillis: Long
) {

    private var transitionView: View? = null
    private var container: ViewGroup? = null

    /**
     * Runs after the overlay is removed; it must be assigned before the animation ends to be
     * called.
     */
    var onEnd: (() -> Unit)? = null

    @SuppressLint("ClickableViewAccessibility")
    fun show() {
        val mInflater = LayoutInflater.from(activity)

        // Inflated with no root, so the layout's own root params are dropped and the MATCH_PARENT
        // params below take their place.
        transitionView = mInflater.inflate(getLayoutId(), null, false)
        transitionView?.let {
            bindView(it)
        }

        // android.R.id.content is the frame holding the activity's content, so the overlay covers
        // it but not the window's system bars.
        container = activity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        transitionView?.takeIf {
            it.parent == null
        }?.let {
            container?.addView(
                it,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ).apply {
                    gravity = Gravity.CENTER
                }
            )
        }

        // 过渡期间拦截触摸事件
        transitionView?.setOnTouchListener { _, event -> true }
        // The seven values split the animation's progress into six equal steps: alpha rises from
        // 0.1 to 1 over the first sixth, then holds at 1 until the end.
        ObjectAnimator.ofFloat(transitionView, "alpha", 0.1f, 1f, 1f, 1f, 1f, 1f, 1f).apply {
            duration = durationMillis
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Removal and onEnd run together once the full duration has passed, removal
                    // first.
                    container?.removeView(transitionView)
                    onEnd?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })
            start()
        }
    }

    open fun bindView(view: View) {
    }

    abstract fun getLayoutId(): Int
}
