/*
 * Progress bar whose two shorter constructors fall back to the platform's default progressBarStyle
 * as the style attribute.
 */
package com.torreria.uix

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class UIProgressBar : ProgressBar {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, android.R.attr.progressBarStyle)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)
}
