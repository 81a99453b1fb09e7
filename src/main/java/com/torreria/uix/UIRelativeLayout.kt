/*
 * A RelativeLayout with the shared XML-driven setup: CommonViewHelper loads attributes and wraps
 * measuring, an optional UIRoundButtonDrawable becomes the background while the XML padding is
 * kept, and ViewStateAlpha follows pressed and enabled changes. Unlike the frame layout, it does
 * not clip its children.
 */
package com.torreria.uix

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import com.torreria.uix.drawables.UIRoundButtonDrawable
import app.ui.style.CommonViewHelper
import app.ui.style.ViewStateAlpha

open class UIRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    private val commonHelper by lazy { CommonViewHelper(this) }
    /**
     * Built lazily by getAlphaHelper the first time the pressed or enabled state changes.
     */
    private var alphaHelper: ViewStateAlpha? = null
    private fun getAlphaHelper(): ViewStateAlpha {
        if (alphaHelper == null) {
            alphaHelper = ViewStateAlpha(this)
        }
        return alphaHelper!!
    }

    init {
        commonHelper.loadAttributes(context, attrs)
        //加载圆角属性
        val paddings = IntArray(4)
        paddings[0] = paddingLeft
        paddings[1] = paddingTop
        paddings[2] = paddingRight
        paddings[3] = paddingBottom
        val drawable = UIRoundButtonDrawable.create(context, attrs, defStyle)
        // Padding is reapplied because assigning a background can replace it with the drawable's
        // padding.
        if (drawable != null) {
            background = drawable
            setPadding(paddings[0], paddings[1], paddings[2], paddings[3])
        }
    }

    /**
     * Does nothing unless the background is the round drawable installed in init.
     */
    fun setRoundButtonBackgroundColor(@ColorInt normalColor: Int) {
        val drawable = background
        if (drawable is UIRoundButtonDrawable) {
            drawable.setColor(ColorStateList.valueOf(normalColor))
        }
    }

    // 内容不重叠,改变alpha时无需离屏缓冲
    final override fun hasOverlappingRendering(): Boolean {
        return false
    }

    /**
     * The helper receives both specs and a callback into super.onMeasure; the method is final, so
     * subclasses cannot change this path.
     */
    public final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        commonHelper.onMeasure(
            widthMeasureSpec,
            heightMeasureSpec
        ) { width, height -> super.onMeasure(width, height) }
    }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        getAlphaHelper().updateAlpha(this, pressed)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        getAlphaHelper().setEnabledState(this, enabled)
    }

}
