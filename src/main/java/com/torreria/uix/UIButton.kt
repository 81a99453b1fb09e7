/*
 * Button that passes each enabled or pressed change to one ViewStateAlpha helper, always after the
 * base class has recorded the new state.
 */
package com.torreria.uix

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import app.ui.style.ViewStateAlpha

public open class UIButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    private var helper: ViewStateAlpha? = null

    /**
     * Built on first access and cached in helper, so both overrides below share the same instance.
     */
    private val alphaHelper: ViewStateAlpha
        get() {
            var h = helper
            if (h == null) {
                h = ViewStateAlpha(this)
                helper = h
            }
            return h
        }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alphaHelper.setEnabledState(this, enabled)
    }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        alphaHelper.updateAlpha(this, pressed)
    }
}
