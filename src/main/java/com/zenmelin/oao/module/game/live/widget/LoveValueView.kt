/*
 * Shows a count inside a padded horizontal pill. setText hides the whole view for zero or negative
 * values and writes the number in compact form to the inflated text child.
 */
package com.zenmelin.oao.module.game.live.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.live.R as LiveR
import java.util.Locale

class LoveValueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    private val valueText: TextView

    init {
        inflate(context, R.layout.layout_love_value, this)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(6.dpToPx(), 3.dpToPx(), 6.dpToPx(), 3.dpToPx())
        setBackgroundResource(LiveR.drawable.ui_icon_love_value)

        valueText = findViewById(R.id.text)
    }

    /**
     * The view is hidden before formatting, but the text is still written. For example, 1234
     * becomes 1.2k and 2500000 becomes 2.5m, both formatted with the default locale.
     */
    fun setText(value: Int) {
        setVisibleIf(value > 0)

        var s: String?
        try {
            s = if (value < 1000) {
                String.format(Locale.getDefault(), "%d", value)
            } else if (value < 1_000 * 1_000) {
                val k = value / 1_000f
                String.format(Locale.getDefault(), "%1.1fk", k)
            } else {
                val m = value / 1_000_000f
                String.format(Locale.getDefault(), "%1.1fm", m)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            s = null
        }
        valueText.text = s
    }
}
