/*
 * Hosts one child that can be dragged only rightward from its resting spot, using ViewDragHelper.
 * Touches flow from onInterceptTouchEvent and onTouchEvent into the helper, which calls back into
 * DragCallback. On release the callback either settles the child back at 0 or slides it out by its
 * full width, stores the outcome in isExpanded, and hides the child after a delay. computeScroll
 * advances each settle animation frame by frame. setDraggableView must run before any drag,
 * because it creates the helper; onFinishInflate does this for the first child.
 */
package com.zenmelin.oao.module.game.story.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

class SimpleSlideLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val dragCallback: DragCallback

    companion object {
        const val DEFAULT_OFFSET = 0
    }

    /**
     * Only the view given to setDraggableView can be captured, so drags that start on any other
     * child are ignored.
     */
    inner class DragCallback : ViewDragHelper.Callback() {

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return draggableView == child
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // Keeps the child from moving left of its resting spot: a drag to -20 stays at 0,
            // while 50 stays at 50. There is no right-hand limit.
            return if (left <= 0) 0 else left
        }

        override fun getViewHorizontalDragRange(child: View): Int {
            // A positive range lets the helper treat horizontal moves beyond the slop as a drag.
            // With no helper the range is 0.
            return dragHelper?.touchSlop ?: 0
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // Released within the left 30% of its width: snap back, otherwise slide out
            val offSize = releasedChild.left < releasedChild.width * 0.3f
            if (offSize) {
                // 靠左边吸附
                dragHelper?.settleCapturedViewAt(0, 0)
            } else {
                dragHelper?.settleCapturedViewAt(releasedChild.width, 0)
            }

            // Uses the same threshold as the snap decision, so isExpanded is true exactly when the
            // child snaps back. For a width of 400 the threshold is 120: left 100 snaps to 0 and
            // expands, while left 200 slides to 400 and the child is hidden 300 ms later.
            val showPlayGift = releasedChild.left < releasedChild.width * 0.3f
            isExpanded = showPlayGift
            invalidate()

            if (!showPlayGift) {
                draggableView?.let { view ->
                    postDelayed({
                        view.visibility = View.GONE
                    }, 300L)
                }
            }

        }

    }

    private var dragHelper: ViewDragHelper? = null
    private var draggableView: View? = null
    /**
     * True after a release near the left edge; resetPosition sets it to false.
     */
    var isExpanded = false

    init {
        dragCallback = DragCallback()
    }

    /**
     * Does nothing without a draggable view. Otherwise it aborts any drag, slides the child out to
     * its own width, and hides it after 300 ms, while the slide runs through computeScroll.
     */
    fun resetPosition() {
        (draggableView ?: return).let {
            isExpanded = false
            dragHelper?.abort()
            dragHelper?.smoothSlideViewTo(it, it.width, it.top)
            ViewCompat.postInvalidateOnAnimation(this)

            postDelayed({
                it.visibility = View.GONE
            }, 300L)
        }
    }

    override fun computeScroll() {
        // Keeps asking for animation frames while a settle started by settleCapturedViewAt or
        // smoothSlideViewTo is still moving the child.
        if (dragHelper?.continueSettling(true) == true) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun onDetachedFromWindow() {
        // Stops any running settle so that no further frames are requested after detach.
        dragHelper?.abort()
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val draggableView = getChildAt(0)
        if (draggableView != null) {
            setDraggableView(draggableView)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.actionMasked
        // UP and CANCEL go only to the default handling here; every other action lets the helper
        // decide whether to steal the gesture.
        return if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            super.onInterceptTouchEvent(ev)
        } else {
            dragHelper?.shouldInterceptTouchEvent(ev) ?: super.onInterceptTouchEvent(ev)
        }
    }

    /**
     * Handle the touch event for the drag view.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true keeps the whole event stream coming, which the helper needs in order to
        // track the drag.
        dragHelper?.processTouchEvent(event)
        // The drag view is always consuming the touch event.
        return true
    }

    fun setDraggableView(view: View) {
        // Setting the same view again keeps the current helper and translation.
        if (draggableView == view) {
            return
        }
        draggableView = view
        dragHelper?.abort()
        dragHelper = ViewDragHelper.create(this, 1.0f, dragCallback)
        if (!isInEditMode) {
            // Shifts the whole layout right by its width, or by a fixed fallback before the first
            // measure, except in the layout editor preview.
            this.translationX =
                if (this.width == 0) 1000.0f else this.width.toFloat()
        }
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        // Forwards the listener to the draggable child; if none is set yet, the listener is
        // dropped.
        draggableView?.setOnClickListener(l)
    }
}
