/*
 * Progress bar that appears only after a 300 ms delay and, once visible, stays visible for at
 * least 300 ms, so short loads cause no flicker. show and hide each cancel the other's pending
 * VisibilityRunnable before posting their own, and mPostedShow and mPostedHide record what is
 * pending. mStartTime holds the moment the bar became visible, with -1 meaning it is not visible.
 * Every visibility change is reported through visibleAction.
 */
package com.zenmelin.oao.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

public class ContentLoadingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProgressBar(context, attrs) {

    companion object {
        const val ZERO = 0
    }

    var mDismissed = false

    var mStartTime = -1L

    private val hideRunnable = VisibilityRunnable(ZERO)

    private val showRunnable = VisibilityRunnable(1)

    var mPostedHide = false

    var mPostedShow = false

    var visibleAction: ((Boolean)->Unit)? = null

    @Synchronized
    fun hide() {
        mDismissed = true
        removeCallbacks(showRunnable)
        mPostedShow = false
        val diff = System.currentTimeMillis() - mStartTime
        // Example: shown at t=1000 and hidden at t=1100 gives diff 100, so hiding is posted 200 ms
        // later; a hide at t=1400 takes effect at once.
        if (diff >= 300 || mStartTime == -1L) {
            // 已达到最小显示时间或尚未显示
            visibility = GONE
        } else {
            if (!mPostedHide) {
                postDelayed(hideRunnable, 300 - diff)
                mPostedHide = true
            }
        }
    }

    @Synchronized
    fun show() {
        // mDismissed is cleared so a pending show can run; it is set again by any hide before
        // then.
        mStartTime = -1L
        mDismissed = false
        removeCallbacks(hideRunnable)
        mPostedHide = false
        if (!mPostedShow) {
            postDelayed(showRunnable, 300)
            mPostedShow = true
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        removeCallbacks(hideRunnable)
        removeCallbacks(showRunnable)
        // On reattach a pending show is posted again with the full 300 ms delay, but a pending
        // hide is not posted again.
        if (mPostedShow) {
            postDelayed(showRunnable, 300)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(hideRunnable)
        removeCallbacks(showRunnable)
    }

    override fun setVisibility(visibilityIn: Int) {
        super.setVisibility(visibilityIn)
        // Runs on every call, including those from the runnables; both INVISIBLE and GONE report
        // false.
        visibleAction?.invoke(visibilityIn == VISIBLE)
    }

    private inner class VisibilityRunnable(
        private val type: Int
    ) : Runnable {
        override fun run() {
            // Either runnable clears both posted flags once it has run.
            if (type == ZERO) {
                visibility = GONE
                mStartTime = -1L
            } else if (!mDismissed) {
                visibility = VISIBLE
                mStartTime = System.currentTimeMillis()
            }
            mPostedHide = false
            mPostedShow = false
        }
    }

}
