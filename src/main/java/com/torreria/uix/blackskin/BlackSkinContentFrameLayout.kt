package com.torreria.uix.blackskin

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Content frame drawn in black and white: its layer is painted with zero saturation.
 */
class BlackSkinContentFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    init {
        val paint = Paint()
        paint.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
        setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }
}
