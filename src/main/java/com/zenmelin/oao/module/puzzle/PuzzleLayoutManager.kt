/*
 * Lays out every adapter item at once in rows of spanCount columns, then scrolls them horizontally
 * by shifting all children together. onLayoutChildren places each item, records totalWidth as one
 * full row's width, and clamps the saved scrollOffset. scrollHorizontallyBy then moves by dx but
 * stops at zero or at totalWidth minus the visible width. Both methods share scrollOffset, so a
 * relayout keeps the current scroll position.
 */
package com.zenmelin.oao.module.puzzle

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

class PuzzleLayoutManager : LinearLayoutManager {

    private var totalWidth = 0
    private var scrollOffset = 0

    /**
     * Items per row: four, unless the XML constructor reads another spanCount from the attributes.
     */
    private var spanCount = 4

    constructor(context: Context, style: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
            : super(context, style, defStyleAttr, defStyleRes){
        spanCount = RecyclerView.LayoutManager.getProperties(context, style, defStyleAttr, defStyleRes).spanCount
    }

    constructor(context: Context) : super(context) {
        spanCount = 4
    }

    override fun canScrollHorizontally(): Boolean = true

    override fun canScrollVertically(): Boolean = false

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams? =
        RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        // All attached views are scrapped, and every item is added again starting from position 0.
        detachAndScrapAttachedViews(recycler)
        if (itemCount == 0) {
            return
        }

        val itemCount = itemCount
        var offsetX = 0
        var offsetY = 0
        for (i in 0 until itemCount) {
            val child = recycler.getViewForPosition(i)
            addView(child)
            // 先测量child
            measureChildWithMargins(child, 0, 0)
            // Every spanCount-th item starts a new row, moved down by the height of the item that
            // starts it.
            if (i % spanCount == 0 && i != 0) {
                offsetX = 0
                offsetY += getDecoratedMeasuredHeight(child)
            }
            val width = getDecoratedMeasuredWidth(child)
            val height = getDecoratedMeasuredHeight(child)

            // Example: spanCount 4 and six items 100 wide give rows of four and two, so totalWidth
            // is 400; with three items totalWidth is 300.
            val size = if (itemCount > spanCount) spanCount else itemCount
            totalWidth = size * width
            // 这里要使用getDecoratedMeasureWidth/Height
            layoutDecorated(child, offsetX, offsetY, offsetX + width, offsetY + height)
            offsetX += width
        }

        // With a visible width of 300 and totalWidth 400, the offset is clamped to 0..100. max
        // keeps that range non-negative when the content is narrower than the view.
        val show = width - paddingLeft - paddingRight
        totalWidth = max(totalWidth, show)
        scrollOffset = scrollOffset.coerceIn(0, totalWidth - show)
        offsetChildrenHorizontal(-scrollOffset)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val willScroll = scrollOffset + dx
        // 限定左边和右边的边界值
        val hasSurplus = width - paddingLeft - paddingRight
        // Example: scrollOffset 80, dx 50, totalWidth 400 and visible width 300 give willScroll
        // 130, which exceeds 100. Only 20 is scrolled and returned, which tells RecyclerView that
        // the edge was reached.
        val realOffset: Int = when {
            willScroll < 0 -> {
                -scrollOffset
            }
            willScroll > totalWidth - hasSurplus -> {
                totalWidth - scrollOffset - hasSurplus
            }
            else -> {
                dx
            }
        }
        scrollOffset += realOffset
        offsetChildrenHorizontal(-realOffset)
        return realOffset
    }
}
