/*
 * Shows a guard value as a tier icon plus a text, inflating its own layout; setGuardValue stores
 * the value and refreshes both views from the mutable thresholds.
 */
package com.zenmelin.oao.module.chat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.zenmelin.oao.R
import com.torreria.uix.UIConstraintLayout

class GuardLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIConstraintLayout(context, attrs, defStyleAttr) {

    var maxValue = 3000
    var lowLevelThreshold = 1314

    var guardValue = 0
        private set

    init {
        inflate(context, R.layout.layout_user_guard_level, this)
    }

    /**
     * These lookups must stay after the init block, because initializers run in order and the
     * layout is only inflated there.
     */
    private val guardIcon = findViewById<ImageView>(R.id.imageView)
    private val guardText = findViewById<TextView>(R.id.textView)

    fun setGuardValue(newGuardValue: Int) {
        guardValue = newGuardValue

        val lowThreshold = lowLevelThreshold
        val maxThreshold = maxValue
        // With the defaults, 1000 gives icon 01, 2000 gives icon 02, and 3000 or more gives icon
        // 03.
        if (newGuardValue < lowThreshold) {
            guardIcon.setImageResource(R.drawable.icon_guard_level_01)
        } else if (newGuardValue < maxThreshold) {
            guardIcon.setImageResource(R.drawable.icon_guard_level_02)
        } else {
            guardIcon.setImageResource(R.drawable.icon_guard_level_03)
        }

        // Below the maximum it shows progress, so 2000 gives "2000/3000"; from the maximum up it
        // shows only the value, and anything above 100000000 shows "1亿+".
        guardText.text = if (newGuardValue < maxThreshold) {
            "$newGuardValue" + "/" + maxThreshold
        } else {
            if (newGuardValue > 100000000) {
                "1亿+"
            } else {
                "$newGuardValue"
            }
        }
    }
}
