/*
 * Wraps one scrollable child inside a ViewPager2 so that drags along the pager's axis go to the
 * child while it can still scroll that way. The host itself never intercepts;
 * onInterceptTouchEvent only toggles whether ancestors may intercept, comparing each move with the
 * position saved on ACTION_DOWN.
 */
package com.zenmelin.oao.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue

class NestedScrollableHost @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    /**
     * Walks up the parent chain to the nearest ViewPager2 ancestor, or null if there is none.
     */
    private val parentViewPager: ViewPager2? get() = run {
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) { v = v!!.parent as? View }
        v as? ViewPager2
    }

    private var initialTouchX = 0f
    private var initialTouchY = 0f

    private fun canScroll(delta: Float, orientation: Int): Boolean {
        // The sign is flipped because dragging right (delta 5) reveals content on the left, so it
        // asks canScrollHorizontally(-1).
        val direction = -Math.signum(delta).toInt()
        return when (orientation) {
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val parentViewPager = parentViewPager ?: return super.onInterceptTouchEvent(e)
        val orientation = parentViewPager.orientation
        // A child that cannot scroll either way along the pager axis leaves the pager in full
        // control.
        if (!canScroll(-1f, orientation) && !canScroll(1f, orientation)) return super.onInterceptTouchEvent(e)

        if (e.action == MotionEvent.ACTION_DOWN) {
            initialTouchX = e.x
            initialTouchY = e.y
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (e.action == MotionEvent.ACTION_MOVE) {
            val dx = (e.x) - initialTouchX
            val dy = (e.y) - initialTouchY
            val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
            val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
            val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                // Halving the pager-axis distance means a move counts as along that axis only when
                // it is over twice the cross-axis move: with a horizontal pager, dx 30 and dy 20
                // give 15 against 20, so ancestors may intercept.
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    if (canScroll(if (isVpHorizontal) dx else dy, orientation)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }

}
