package com.torreria.uix

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ui.style.UIBadgeHelper
import com.torreria.R

/**
 * A frame (usually around an icon button) with a badge drawn over its children.
 * @see [UIBadgeHelper]
 */
class UIBadgeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.badgeViewStyle
) : FrameLayout(context, attrs, defStyleAttr) {

    val badgeHelper = UIBadgeHelper(this)

    init {
        badgeHelper.loadAttributes(attrs, defStyleAttr)
        // A frame draws nothing of its own by default; the badge needs dispatchDraw to run.
        setWillNotDraw(false)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Drawn after the children so the badge sits on top of them.
        badgeHelper.drawBadge(canvas)
    }
}
