/*
 * Single-line text view that scrolls its text as a marquee with no repeat limit, because it
 * reports itself as always focused.
 */
package com.torreria.uix

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

class UIMarqueeTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UITextView(context, attributeSet, defStyleAttr) {

    init {
        // A repeat limit of -1 makes the marquee run indefinitely.
        setMarqueeRepeatLimit(-1)
        ellipsize = TextUtils.TruncateAt.MARQUEE
        isSingleLine = true
    }

    // Always report focus so the marquee keeps scrolling
    override fun isFocused(): Boolean = true
    override fun isSelected(): Boolean = false
}
