/*
 * Lets a GridView show all its rows inside a scrolling parent by measuring it with an effectively
 * unlimited height, then clamping to maxHeight when that is positive.
 */
package com.zenmelin.oao.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridView

class NestedGridView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : GridView(context, attrs, defStyleAttr) {

    private var maxHeight = -1

    init {
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxHeight)).apply { maxHeight = getDimensionPixelSize(0, -1); recycle() }
    }

    /**
     * Shifting right by 2 keeps the size within the 30 bits a MeasureSpec leaves for size, since
     * its top two bits hold the mode.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Measure with an unbounded AT_MOST height so every row is laid out
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST))
        if (maxHeight > 0 && measuredHeight > maxHeight) {
            setMeasuredDimension(measuredWidth, maxHeight)
        }
    }

    fun setMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
    }

}
