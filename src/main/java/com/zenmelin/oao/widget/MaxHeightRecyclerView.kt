/*
 * Caps a RecyclerView's height: it measures as usual, then clamps the measured height to maxHeight
 * when that is positive and smaller, leaving the width untouched.
 */
package com.zenmelin.oao.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class MaxHeightRecyclerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Pixel cap; zero or negative, including the -1 default, means no cap.
     */
    private var maxHeight = -1

    init {
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxHeight)).apply { maxHeight = getDimensionPixelSize(0, -1); recycle() }
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        if (maxHeight > 0 && maxHeight < measuredHeight) {
            setMeasuredDimension(measuredWidth, maxHeight)
        }
    }

    fun setMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
    }

}
