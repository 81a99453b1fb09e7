/*
 * A frame layout that inflates a bubble with a text label and an optional icon, set up from XML
 * attributes. The icon and text properties push each new value straight into their views, and
 * setTextSize applies a size in pixels.
 */
package com.zenmelin.oao.module.store.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.ktx.spToPx
import com.zenmelin.oao.util.GlideImageUtils

class BubbleReminderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var iconView: ImageView? = null
    private var textView: TextView? = null
    var icon: String? = null
        set(value) {
            field = value
            GlideImageUtils.loadImageWithPlaceholder(context, value, iconView)
        }
    var text: String? = null
        set(value) {
            field = value
            textView?.setText(value, TextView.BufferType.NORMAL)
        }
    /**
     * showIcon is read only in init, so changing it later does not show or hide the icon.
     */
    var showIcon: Boolean = false

    val iconResId: Int

    private val textSize
            = 12f.spToPx()

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.BubbleReminderView)
        showIcon = attributes.getBoolean(R.styleable.BubbleReminderView_showIcon, false)
        iconResId = attributes.getResourceId(R.styleable.BubbleReminderView_icon, R.drawable.icon_quan)
        text = attributes.getString(R.styleable.BubbleReminderView_text)
        // The size is applied only when the attribute is set; otherwise the inflated layout's own
        // text size stays in effect.
        val styledTextSize = if (attributes.hasValue(R.styleable.BubbleReminderView_textSize))
            attributes.getDimension(R.styleable.BubbleReminderView_textSize, 12f.spToPx()) else null
        attributes.recycle()

        inflate(context, R.layout.layout_bubble_reminder, this)
        iconView = findViewById(R.id.crownView)
        textView = findViewById(R.id.textView)
        styledTextSize?.let { setTextSize(it) }
        // The earlier assignment ran while textView was still null, so this reassignment after
        // inflation is what puts the XML text into the view.
        text = text
        showIcon = showIcon
        iconView?.setVisibleIf(showIcon)
        if (showIcon) iconView?.setImageResource(iconResId)
    }

    fun setTextSize(size: Float) {
        textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }
}
