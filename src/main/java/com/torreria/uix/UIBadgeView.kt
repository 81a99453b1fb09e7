/*
 * Draws a badge over a rounded text view: a UIBadgeHelper reads the badge attributes during
 * construction, and onDraw paints the badge after the text so the badge sits on top.
 */
package com.torreria.uix

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.torreria.R
import app.ui.style.UIBadgeHelper

/**
 * @see [UIBadgeHelper]
 */
public class UIBadgeView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.badgeViewStyle
): UIRoundTextView(context, attrs, defStyleAttr)  {
    val badgeHelper = UIBadgeHelper(this)

    init {
        badgeHelper.loadAttributes(attrs, defStyleAttr)
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        badgeHelper.drawBadge(canvas)
    }


}
