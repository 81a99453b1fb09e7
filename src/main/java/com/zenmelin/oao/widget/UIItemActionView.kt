/*
 * Builds a settings-style row: the constructor reads the text and nextIcon attributes, inflates a
 * fixed layout into itself, finds the text and arrow views, and applies the text.
 */
package com.zenmelin.oao.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenmelin.oao.R

class UIItemActionView : LinearLayout {

    private var text = ""
    private var nextIconRes = R.drawable.btn_next
    private val textView: TextView?
    private val nextView: ImageView?

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.UIItemActionView,
            defStyleAttr,
            0
        )
        // A missing attribute gives an empty string instead of null.
        text = array.getString(R.styleable.UIItemActionView_text) ?: ""
        nextIconRes = array.getResourceId(R.styleable.UIItemActionView_nextIcon, nextIconRes)
        array.recycle()
        // Inflating with this as root must come before findViewById, or both lookups return null.
        inflate(context, R.layout.layout_ui_item_action_view, this)
        textView = findViewById(R.id.textView)
        nextView = findViewById(R.id.nextView)
        setText(text)
    }

    private fun setText(text: String) {
        this.text = text
        textView?.text = this.text
    }

    private fun setNextIconRes(res: Int) {
        this.nextIconRes = res
        nextView?.setImageResource(this.nextIconRes)
    }
}
