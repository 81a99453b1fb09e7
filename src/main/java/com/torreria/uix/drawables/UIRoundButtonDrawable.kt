package com.torreria.uix.drawables

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.torreria.R

/**
 * Rounded background of the round buttons and layouts: a GradientDrawable filled with a colour
 * list and stroked with another. With radiusAdjustBounds the corner radius follows the bounds, so
 * the shape is a pill whose ends are half the shorter side.
 */
class UIRoundButtonDrawable : GradientDrawable() {

    var radiusAdjustBounds = false
        set(value) {
            field = value
            invalidateSelf()
        }

    override fun onBoundsChange(r: Rect) {
        super.onBoundsChange(r)
        if (radiusAdjustBounds) {
            cornerRadius = minOf(r.width(), r.height()) / 2f
        }
    }

    companion object {
        /**
         * Builds the drawable from the UIRoundButton attributes of a view. Null when the view sets
         * none of them, so its own background stays.
         */
        @JvmStatic
        fun create(context: Context, attrs: AttributeSet?, defStyleAttr: Int): UIRoundButtonDrawable? {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.UIRoundButton, defStyleAttr, 0)
            try {
                if (ta.indexCount == 0) {
                    return null
                }
                val drawable = UIRoundButtonDrawable()
                drawable.setColor(ta.getColorStateList(R.styleable.UIRoundButton_ui_backgroundColor))
                val borderWidth = ta.getDimensionPixelSize(R.styleable.UIRoundButton_ui_borderWidth, 0)
                drawable.setStroke(borderWidth, ta.getColorStateList(R.styleable.UIRoundButton_ui_borderColor))
                val radius = ta.getDimensionPixelSize(R.styleable.UIRoundButton_ui_radius, 0).toFloat()
                val topLeft = ta.getDimensionPixelSize(R.styleable.UIRoundButton_ui_topLeftRadius, 0).toFloat()
                val topRight = ta.getDimensionPixelSize(R.styleable.UIRoundButton_ui_topRightRadius, 0).toFloat()
                val bottomLeft = ta.getDimensionPixelSize(R.styleable.UIRoundButton_ui_bottomLeftRadius, 0).toFloat()
                val bottomRight = ta.getDimensionPixelSize(R.styleable.UIRoundButton_ui_bottomRightRadius, 0).toFloat()
                if (topLeft > 0 || topRight > 0 || bottomLeft > 0 || bottomRight > 0) {
                    // Each corner takes two radii (x and y), clockwise from the top left.
                    drawable.cornerRadii = floatArrayOf(
                        topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft
                    )
                } else {
                    drawable.cornerRadius = radius
                }
                drawable.radiusAdjustBounds = ta.getBoolean(R.styleable.UIRoundButton_rb_isRadiusAdjustBounds, false)
                return drawable
            } finally {
                ta.recycle()
            }
        }
    }
}
