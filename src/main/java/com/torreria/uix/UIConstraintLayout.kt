package com.torreria.uix

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.torreria.uix.drawables.UIRoundButtonDrawable

/**
 * ConstraintLayout with the round-button background of the other UI layouts, taken from its
 * attributes.
 */
open class UIConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Padding is saved before the background is replaced, since a drawable background can
        // reset it.
        val paddings = intArrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom)
        val drawable = UIRoundButtonDrawable.create(context, attrs, defStyleAttr)
        if (drawable != null) {
            background = drawable
            setPadding(paddings[0], paddings[1], paddings[2], paddings[3])
        }
    }

    /**
     * Does nothing unless the background is a UIRoundButtonDrawable.
     */
    fun setRoundButtonBackgroundColor(@ColorInt normalColor: Int) {
        val drawable = background
        if (drawable is UIRoundButtonDrawable) {
            drawable.setColor(ColorStateList.valueOf(normalColor))
        }
    }
}
