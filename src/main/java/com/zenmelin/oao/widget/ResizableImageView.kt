/*
 * Image view that takes its width from the layout and sets its height to keep the drawable's
 * aspect ratio, stretching the image with FIT_XY to fill those bounds.
 */
package com.zenmelin.oao.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.ceil

class ResizableImageView : AppCompatImageView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        scaleType = ImageView.ScaleType.FIT_XY
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d = drawable
        if (d != null) {
            val width = View.MeasureSpec.getSize(widthMeasureSpec)
            // The height spec is ignored and the height is rounded up: width 300 with a 640×427
            // drawable gives 300×427/640 = 200.16, so 201.
            val height = ceil((width.toDouble() * d.intrinsicHeight / d.intrinsicWidth)).toInt()
            setMeasuredDimension(width, height)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

}
