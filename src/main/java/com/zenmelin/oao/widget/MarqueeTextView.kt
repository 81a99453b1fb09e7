/*
 * TextView that scrolls its single line of text as a marquee without end. A marqueeRepeatLimit of
 * -1 repeats forever. isFocused always returns true because a marquee runs only while the view is
 * focused or selected. Each setText call applies ellipsize, single line and selection again, so
 * these settings hold after any text change.
 */
package com.zenmelin.oao.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView : AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        marqueeRepeatLimit = -1
    }

    override fun isFocused(): Boolean {
        return true
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        ellipsize = TextUtils.TruncateAt.MARQUEE
        isSingleLine = true
        isSelected = true
        isFocusable = true
        isFocusableInTouchMode = true
    }

}
