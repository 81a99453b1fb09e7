/*
 * Horizontal LinearLayoutCompat that draws the drawable named divider_w_0d5, looked up by name
 * through ResourceHelper, between each pair of children. Every constructor ends in the
 * three-argument one, so this setup applies however the view is created.
 */
package com.zenmelin.oao.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import app.common.res.ResourceHelper

class GameRoleConfigLayout : LinearLayoutCompat {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = HORIZONTAL

        showDividers = SHOW_DIVIDER_MIDDLE

        val dividerDrawable = ResourceHelper.getDrawableId("divider_w_0d5")

        setDividerDrawable(ContextCompat.getDrawable(context, dividerDrawable))
    }

}
