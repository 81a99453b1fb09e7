/*
 * An image button whose artwork is picked by style and which stays hidden until style is set to
 * something other than -1. setVisibility records the requested visibility, and the style setter
 * reapplies it.
 */
package com.zenmelin.oao.module.home.weidget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zenmelin.oao.R
import com.torreria.uix.UIImageButton

class MatchGameEnterButton: UIImageButton {

    companion object {
        const val STATE_IDLE = 0
    }

    private var visibilityState = View.GONE

    /**
     * Style 1 and style 2 each pick their own drawable, and any other value uses the default
     * image.
     */
    var style = -1
        set(value) {
            field = value
            when (field) {
                1 ->{
                    setImageResource(R.drawable.btn_daijiesuo)
                }
                2 ->{
                    setImageResource(R.drawable.btn_xianshi)
                }
                else -> {
                    setImageResource(R.drawable.btn_jifensai_sy)
                }
            }
            // This reapplies the recorded visibility through the override. Example:
            // setVisibility(VISIBLE) while style is -1 keeps the button GONE, then style = 2 shows
            // it.
            this.visibility = visibilityState
        }

    constructor(context: Context): this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    init {
        background = null
        setImageResource(R.drawable.btn_jifensai_sy)
        visibility = View.GONE
        visibilityState = visibility
    }

    override fun setVisibility(visibility: Int) {
        visibilityState = visibility
        // With style still -1 the view is forced to GONE, but the requested value is kept for when
        // a style arrives.
        if (style == -1) {
            super.setVisibility(View.GONE)
        } else {
            super.setVisibility(visibility)
        }
    }
}
