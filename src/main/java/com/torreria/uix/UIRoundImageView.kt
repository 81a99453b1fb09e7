/*
 * Image view with a round drawable background and state-driven alpha. The init block swaps in a
 * UIRoundButtonDrawable built from the attributes while restoring the earlier padding.
 * ViewStateAlpha, created on first use, receives each enabled and pressed change after the
 * superclass applies it. setRoundButtonBackgroundColor recolours the drawable only while it is
 * still the background.
 */
package com.torreria.uix

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.torreria.uix.drawables.UIRoundButtonDrawable
import app.ui.style.ViewStateAlpha

open class UIRoundImageView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attributeSet, defStyleAttr) {

    private var alphaHelperInstance: ViewStateAlpha? = null

    // Created on first use
    private val alphaHelper: ViewStateAlpha
        get() {
            var helper = alphaHelperInstance
            if (helper == null) {
                helper = ViewStateAlpha(this)
                alphaHelperInstance = helper
            }
            return helper
        }

    init {
        // Keep the padding that setting the background would otherwise replace
        UIRoundButtonDrawable.create(context, attributeSet, defStyleAttr)?.let {
            val cacheTextView = intArrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom)
            background = it
            setPadding(cacheTextView[0], cacheTextView[1], cacheTextView[2], cacheTextView[3])
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alphaHelper.setEnabledState(this, enabled)
    }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        alphaHelper.updateAlpha(this, pressed)
    }

    fun setRoundButtonBackgroundColor(color: Int) {
        // A background set elsewhere after construction is left untouched.
        val bg = this.background
        if (bg is UIRoundButtonDrawable) {
            bg.setColor(ColorStateList.valueOf(color))
        }
    }
}
