/*
 * Image view whose checked state is stored as isSelected, and which wraps each click listener in a
 * ClickHandler before registering it.
 */
package com.zenmelin.oao.module.game.live.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.listeners.ClickHandler

class LiveStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {

    companion object {
        const val DEFAULT_STATE = 0
    }

    private val interceptClicks = true

    fun setChecked(checked: Boolean) {
        isSelected = checked
    }

    override fun setOnClickListener(l: OnClickListener?) {
        if (interceptClicks) {
            // The handler receives this view and the given listener, and a null listener is
            // wrapped too.
            super.setOnClickListener(ClickHandler(6, this, l))
        } else {
            super.setOnClickListener(l)
        }
    }
}
