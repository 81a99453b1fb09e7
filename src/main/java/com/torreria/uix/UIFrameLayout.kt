/*
 * A FrameLayout whose background, padding, measuring, child clipping and pressed/enabled look are
 * driven by helpers configured from XML attributes. Construction loads the shared attributes,
 * installs a UIRoundButtonDrawable background when the attributes yield one, and then loads the
 * crop helper's attributes. Measuring goes through CommonViewHelper, drawing of children goes
 * through RoundCornerHelper's clip, and press and enable changes go to ViewStateAlpha. The public
 * setters only edit the round background drawable, so they do nothing when the background is not
 * one.
 */
package com.torreria.uix

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import com.torreria.uix.drawables.UIRoundButtonDrawable
import app.ui.style.CommonViewHelper
import app.ui.style.RoundCornerHelper
import app.ui.style.ViewStateAlpha

open class UIFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val commonHelper by lazy { CommonViewHelper(this) }
    /**
     * Created on first use by getAlphaHelper; setPressed and setEnabled are its only callers here.
     */
    private var alphaHelper: ViewStateAlpha? = null
    private fun getAlphaHelper(): ViewStateAlpha {
        if (alphaHelper == null) {
            alphaHelper = ViewStateAlpha(this)
        }
        return alphaHelper!!
    }
    private var cropHelper: RoundCornerHelper? = null
    private fun getCropHelper(): RoundCornerHelper {
        if (cropHelper == null) {
            cropHelper = RoundCornerHelper(this)
        }
        return cropHelper!!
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
        // Assigning a background can replace the view's padding with the drawable's own, so the
        // padding captured above is put back afterwards.
        if (drawable != null) {
            background = drawable
            setPadding(paddings[0], paddings[1], paddings[2], paddings[3])
        }
        getCropHelper().loadAttributes(context, attrs)
    }

    /**
     * Changes only the background drawable's corner radius; the clip used in dispatchDraw keeps
     * the radii held by the crop helper.
     */
    fun setRadius(radius: Float) {
        val drawable = background
        if (drawable is UIRoundButtonDrawable) {
            drawable.setCornerRadius(radius)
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

    fun setRoundButtonBackgroundColor(@ColorInt normalColor: Int) {
        val drawable = background
        if (drawable is UIRoundButtonDrawable) {
            drawable.setColor(ColorStateList.valueOf(normalColor))
        }
    }

    fun setRoundButtonStroke(strokeWidth: Int, color: ColorStateList?) {
        val drawable = background
        if (drawable is UIRoundButtonDrawable) {
            drawable.setStroke(strokeWidth, color)
        }
    }

    // 内容不重叠,改变alpha时无需离屏缓冲
    final override fun hasOverlappingRendering(): Boolean {
        return false
    }

    /**
     * Children are drawn inside the crop helper's callback, so its clip applies to them; a null
     * canvas skips the helper.
     */
    final override fun dispatchDraw(canvas: Canvas?) {
        if (canvas != null) {
            getCropHelper().drawClipped(
                canvas
            ) { super.dispatchDraw(canvas) }
        } else {
            super.dispatchDraw(null)
        }
    }

    public final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        commonHelper.onMeasure(
            widthMeasureSpec,
            heightMeasureSpec
        ) { width, height -> super.onMeasure(width, height) }
    }

    /**
     * With radiusAdjustBounds and cropping on, each height change sets every clip radius to half
     * the height, e.g. h = 48 gives 24 on all four corners; a width change alone leaves the radii
     * untouched.
     */
    final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        getCropHelper().let {
            if (it.radiusAdjustBounds && h != oldh && it.cropEnabled) {
                it.radius = h / 2f
                it.topLeftRadius = h / 2f
                it.topRightRadius = h / 2f
                it.bottomLeftRadius = h / 2f
                it.bottomRightRadius = h / 2f
            }
        }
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
