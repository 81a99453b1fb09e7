/*
 * Image view that, after the base class applies each enabled change, passes the inverse to an
 * EnabledHelper as a disabled flag.
 */
package com.zenmelin.wolf.common.uikit

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import viewhelper.EnabledHelper

class UIImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): AppCompatImageView(context, attrs, defStyleAttr) {
    private val enabledHelper = EnabledHelper(this)

    /**
     * Returns the base class's touch result unchanged.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        enabledHelper.view.isEnabled
        return super.onTouchEvent(event)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Example: setEnabled(false) calls setDisabled(true).
        enabledHelper.setDisabled(!enabled)
    }

}
