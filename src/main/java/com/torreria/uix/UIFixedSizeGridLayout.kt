/*
 * Places visible children row by row in a grid of columnCount columns, starting a new row after
 * every columnCount visible children. With fillWidth each child is laid out in an equal share of
 * the inner width without being remeasured; otherwise it keeps its own measured width. Each row
 * moves down by the height of the child that completes it, plus verticalGap. onMeasure measures
 * all children with the parent's specs and, for non-exact specs, derives the width from the first
 * row and the height from the rows; onLayout then places children from the top-left padding
 * corner.
 */
package com.torreria.uix

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.torreria.R

/**
 * 可以等分子view的宽度.
 * 每个子view的高度自适应.
 */
public class UIFixedSizeGridLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private val horizontalGap: Int
    private val verticalGap: Int
    /**
     * Always positive after init because non-positive attribute values fall back to 5, which keeps
     * the division and modulus below valid.
     */
    private var columnCount = 5
    private var fillWidth = true

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var x = paddingLeft
        var y = paddingTop

        val count = childCount
        if (count == 0) return

        var visibleIndex = 0
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {
                // Example: measured width 500, padding 10 on each side, 5 columns and gap 5 give
                // (500 - 20 - 20) / 5 = 92px per cell.
                val w = if (fillWidth) ((measuredWidth - (columnCount - 1) * horizontalGap - paddingLeft - paddingRight).toFloat() / columnCount).toInt() else child.measuredWidth
                val h = child.measuredHeight
                child.layout(x, y, x + w, y + h)
                x += w + horizontalGap

                // Counting only visible children stops GONE views from leaving empty cells.
                if (++visibleIndex % columnCount == 0) {
                    x = paddingLeft
                    y += h + verticalGap
                }
            }
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        var wSize = MeasureSpec.getSize(widthMeasureSpec)
        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        var hSize = MeasureSpec.getSize(heightMeasureSpec)

        val hPadding = paddingRight + paddingLeft
        val vPadding = paddingBottom + paddingTop
        val childLines: Int

        measureChildren(widthMeasureSpec, heightMeasureSpec)

        childLines = columnCount
        
        if (wMode == MeasureSpec.EXACTLY) {
        } else {
            // The width comes from the first min(columnCount, childCount) children by index, GONE
            // ones included, plus the gaps of a full row; e.g. three 50px children with 5 columns
            // and gap 4 give 150 + padding + 16.
            val maxChildWidth = if (childLines > childCount) childCount else childLines
            val averageChild = (0 until maxChildWidth).sumBy { i -> getChildAt(i).measuredWidth }
            wSize = averageChild + hPadding + (childLines - 1) * horizontalGap
        }
        // Both dimensions are floored at the suggested minimum that comes from minWidth, minHeight
        // and the background.
        wSize = wSize.coerceAtLeast(suggestedMinimumWidth)

        if (hMode == MeasureSpec.EXACTLY) {
            // do nothing
        } else {
            // Height follows the rows that onLayout builds from the visible children, ending at
            // the lowest child bottom, plus padding.
            var visible = 0
            // The row's top, relative to the top padding, moves only after a row fills, and it
            // moves by the height of the child that filled it, as in onLayout.
            var top = 0
            var height = 0
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child.visibility == View.GONE) continue
                height = Math.max(height, top + child.measuredHeight)
                visible++
                if (visible % childLines == 0) top += child.measuredHeight + verticalGap
            }
            // Example: six visible 40px children, 5 columns and gap 8 give a first row ending at
            // 40 and top 48, and the sixth child ends at 88, so the height is 88 plus padding.
            hSize = height + vPadding
        }
        hSize = hSize.coerceAtLeast(suggestedMinimumHeight)

        setMeasuredDimension(wSize, hSize)
    }

    init {
        // The gaps, column count and fillWidth are read once here and nothing else writes them
        // afterwards.
        val a = context.obtainStyledAttributes(attrs, R.styleable.UIFixedSizeGridLayout, defStyleAttr, 0)
        horizontalGap = a.getDimensionPixelSize(R.styleable.UIFixedSizeGridLayout_android_horizontalGap, 0)
        verticalGap = a.getDimensionPixelSize(R.styleable.UIFixedSizeGridLayout_android_verticalGap, 0)
        val columns = a.getInt(R.styleable.UIFixedSizeGridLayout_android_columnCount, 5)
        columnCount = if (columns > 0) columns else 5
        fillWidth = a.getBoolean(R.styleable.UIFixedSizeGridLayout_fillWidth, true)
        a.recycle()
    }

}
