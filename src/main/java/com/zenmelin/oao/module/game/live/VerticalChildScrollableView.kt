package com.zenmelin.oao.module.game.live

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Room root layout whose one scrollable child (the KTV lyric view) can be dragged up and down.
 * Drags are taken only while interception is on and the press starts on that child.
 */
class VerticalChildScrollableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var scrollableView: View? = null
    private var interceptEnabled = false
    private var dragging = false
    private var lastY = 0f

    fun setScrollableView(view: View?) {
        scrollableView = view
    }

    fun setInterceptTouchEvent(intercept: Boolean) {
        interceptEnabled = intercept
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val child = scrollableView
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            dragging = interceptEnabled && child != null &&
                ev.x >= child.left && ev.x <= child.right &&
                ev.y >= child.top + child.translationY && ev.y <= child.bottom + child.translationY
            lastY = ev.y
        }
        return dragging && ev.actionMasked == MotionEvent.ACTION_MOVE || super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val child = scrollableView
        if (!dragging || child == null) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // Keeps the child inside this layout vertically.
                val moved = child.translationY + event.y - lastY
                child.translationY = moved.coerceIn(-child.top.toFloat(), (height - child.bottom).toFloat())
                lastY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return true
    }
}
