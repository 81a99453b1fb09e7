/*
 * Edit text whose background is replaced by a UIRoundButtonDrawable built from its attributes. The
 * padding read before that swap is put back afterwards, and the fill colour can be changed later.
 */
package com.torreria.uix

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.torreria.uix.drawables.UIRoundButtonDrawable

open class UIRoundEditTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : UIEditText(context, attributeSet, defStyleAttr) {

    init {
        // Keep the padding that setting the background would otherwise replace
        UIRoundButtonDrawable.create(context, attributeSet, defStyleAttr)?.let {
            val cacheTextView = intArrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom)
            background = it
            setPadding(cacheTextView[0], cacheTextView[1], cacheTextView[2], cacheTextView[3])
        }
    }

    fun setRoundButtonBackgroundColor(color: Int) {
        // Does nothing unless the background is still the round drawable, for example when the
        // attributes produced none.
        val bg = this.background
        if (bg is UIRoundButtonDrawable) {
            bg.setColor(ColorStateList.valueOf(color))
        }
    }
}
