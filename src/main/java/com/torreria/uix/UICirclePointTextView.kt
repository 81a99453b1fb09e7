/*
 * Text view that uses a UIRoundButtonDrawable built from its attributes as its background and is
 * never measured narrower than it is tall. Construction installs the drawable, onMeasure widens
 * the size after the base measure, and setRoundButtonBackgroundColor recolors the drawable while
 * it is still the background.
 */
package com.torreria.uix

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.torreria.uix.drawables.UIRoundButtonDrawable

public open class UICirclePointTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): UITextView(context, attrs, defStyleAttr) {

    init {
        val d = UIRoundButtonDrawable.create(context, attrs, defStyleAttr)
        if (d != null) {
            // 设置背景前记录padding, 设置后恢复
            val paddingDefaultValues = intArrayOf(this.paddingLeft,
                    this.paddingTop, this.paddingRight, this.paddingBottom)
            background = d
            this.setPadding(paddingDefaultValues[0], paddingDefaultValues[1], paddingDefaultValues[2],
                    paddingDefaultValues[3])
        }
    }

    public final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (measuredWidth > 0 && measuredHeight > 0) {
            // Example: a 40x60 measure gives diameter 60 and becomes 60x60, while 80x30 keeps its
            // size because width already wins.
            val diameter = measuredWidth.coerceAtLeast(measuredHeight)
            if (diameter == measuredWidth) {
                setMeasuredDimension(measuredWidth, measuredHeight)
            } else {
                setMeasuredDimension(diameter, diameter)
            }
        }
    }

    public fun setRoundButtonBackgroundColor(color: Int) {
        val b = background
        // A background of any other type, set later by other code, is left unchanged.
        if (b != null && b is UIRoundButtonDrawable) {
            b.setColor(ColorStateList.valueOf(color))
        }

    }
}
