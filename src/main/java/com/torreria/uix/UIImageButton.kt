/*
 * Image button that passes each enabled and pressed change to a ViewStateAlpha helper, created on
 * the first call that needs it.
 */
package com.torreria.uix

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import app.ui.style.ViewStateAlpha

open class UIImageButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attributeSet, defStyleAttr) {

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

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The helper gets the same flag the superclass just applied.
        alphaHelper.setEnabledState(this, enabled)
    }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        alphaHelper.updateAlpha(this, pressed)
    }
}
