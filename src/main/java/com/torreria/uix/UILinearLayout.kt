/*
 * A LinearLayoutCompat with the same round-background, measuring and pressed/enabled alpha
 * handling as the other layouts here, plus dividers built from XML. The constructor first loads
 * the shared attributes and the optional UIRoundButtonDrawable background while keeping the XML
 * padding, then reads the divider width, height and color. The color setters change the round
 * background only when it is installed.
 */
package com.torreria.uix

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.torreria.R
import com.torreria.uix.drawables.UIRoundButtonDrawable
import app.ui.style.CommonViewHelper
import app.ui.style.ViewStateAlpha

open class UILinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {

    private val commonHelper by lazy { CommonViewHelper(this) }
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
        if (drawable != null) {
            background = drawable
            setPadding(paddings[0], paddings[1], paddings[2], paddings[3])
        }

        // Runs after the LinearLayoutCompat constructor, so showDividers and orientation already
        // hold their XML values; changing them later in code does not create this divider.
        val a = context.obtainStyledAttributes(attrs, R.styleable.UILinearLayout, defStyle, 0)
        val dividerWidth = a.getDimension(R.styleable.UILinearLayout_ui_dividerWidth, 0f)
        val dividerHeight = a.getDimension(R.styleable.UILinearLayout_ui_dividerHeight, 0f)
        val dividerColor = a.getColor(R.styleable.UILinearLayout_ui_dividerColor, 0)
        // A divider is built only if either size is nonzero and dividers are shown; a vertical
        // layout uses only the height and a horizontal one only the width, truncated to whole
        // pixels, e.g. a height of 1.5 px gives 1. An unset color reads as 0, which is
        // transparent.
        if (dividerWidth != 0f || dividerHeight != 0f) {
            if (showDividers != SHOW_DIVIDER_NONE) {
                if (orientation == VERTICAL) {
                    val shapeDrawable = ShapeDrawable(RectShape())
                    shapeDrawable.paint.color = dividerColor
                    shapeDrawable.intrinsicHeight = dividerHeight.toInt()
                    dividerDrawable = shapeDrawable
                } else {
                    val shapeDrawable = ShapeDrawable(RectShape())
                    shapeDrawable.paint.color = dividerColor
                    shapeDrawable.intrinsicWidth = dividerWidth.toInt()
                    dividerDrawable = shapeDrawable
                }
            }
        }
        a.recycle()
    }

    fun setRoundButtonBackgroundColor(@ColorInt normalColor: Int) {
        val drawable = background
        if (drawable is UIRoundButtonDrawable) {
            drawable.setColor(ColorStateList.valueOf(normalColor))
        }
    }

    /**
     * Takes a color resource id and resolves it against this view's context before setting it as a
     * single color.
     */
    fun setRoundButtonBackgroundColorRs(@ColorRes normalColor: Int) {
        val drawable = background
        if (drawable is UIRoundButtonDrawable) {
            drawable.setColor(
                ContextCompat.getColor(
                    context,
                    normalColor
                )
            )
        }
    }

    /**
     * 设置是否允许圆角的宽度或者高度等于半径
     */
    fun setIsRadiusAdjustBounds(radiusAdjustBounds: Boolean) {
        val d = background
        if (d is UIRoundButtonDrawable) {
            d.radiusAdjustBounds = radiusAdjustBounds
        }
    }

    // 内容不重叠,改变alpha时无需离屏缓冲
    final override fun hasOverlappingRendering(): Boolean {
        return false
    }

    public final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        commonHelper.onMeasure(
            widthMeasureSpec,
            heightMeasureSpec
        ) { width, height -> super.onMeasure(width, height) }
    }

    /**
     * Pressed and enabled changes are forwarded to the alpha helper after the framework has
     * updated the state.
     */
    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        getAlphaHelper().updateAlpha(this, pressed)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        getAlphaHelper().setEnabledState(this, enabled)
    }

}
