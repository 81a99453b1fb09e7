/*
 * Turns the text view into a rounded button by installing a UIRoundButtonDrawable, built from the
 * same XML attributes and default style, as its background. This runs in init, after the
 * UITextView init has finished. The setters only forward values to that drawable. When the current
 * background is no longer a UIRoundButtonDrawable, they silently do nothing.
 */
package com.torreria.uix

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.torreria.uix.drawables.UIRoundButtonDrawable

open class UIRoundTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UITextView(context, attrs, defStyleAttr) {
    /**
     * Every setter reads the current background and works only while it is still the
     * UIRoundButtonDrawable. If a plain color or another drawable is set later, these calls are
     * no-ops.
     */
    fun setRoundButtonStroke(width: Int, colorStateList: ColorStateList?) {
        val bg = background
        if (bg is UIRoundButtonDrawable) {
            bg.setStroke(width, colorStateList)
        }
    }

    fun setIsRadiusAdjustBounds(value: Boolean) {
        val bg = background
        if (bg is UIRoundButtonDrawable) {
            bg.radiusAdjustBounds = value
        }
    }

    fun setRoundButtonBackgroundColor(color: Int) {
        val bg = background
        if (bg is UIRoundButtonDrawable) {
            bg.setColor(color)
        }
    }

    fun setRoundButtonBackgroundColors(colors: IntArray?) {
        val bg = background
        if (bg is UIRoundButtonDrawable) {
            bg.setColors(colors)
        }
    }

    fun setRoundButtonRadius(radius: Int) {
        val bg = background
        if (bg is UIRoundButtonDrawable) {
            // The Int radius is passed as float pixels to the drawable's corner radius.
            bg.setCornerRadius(radius.toFloat())
        }
    }

    fun setRoundButtonBackgroundColor(colorStateList: ColorStateList?) {
        val bg = background
        if (bg is UIRoundButtonDrawable) {
            bg.setColor(colorStateList)
        }
    }

    init {

        // When create returns null, no background is installed and the padding is left exactly as
        // inflated.
        UIRoundButtonDrawable.create(context, attrs, defStyleAttr)?.let { bg ->
            // must preserver original padding:
            //
            // * original: padding + background
            // [pl][pt][pr][pb]
            // |---------------|
            // |[padding]      |
            // |   [R drawable]|
            // |---------------|
            //
            // * after #setBackgroundDrawable: background only
            // [pl][pt][pr][pb]=0
            // |---------------|
            // |[R drawable]   |
            // |               |
            // |---------------|
            //
            val paddingXMLAttr = intArrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom)
            // Assigning the background can replace the padding with the drawable's own padding, so
            // the values captured just above are reapplied right after.
            background = bg
            setPadding(
                paddingXMLAttr[0],
                paddingXMLAttr[1],
                paddingXMLAttr[2],
                paddingXMLAttr[3]
            )
        }
    }
}
