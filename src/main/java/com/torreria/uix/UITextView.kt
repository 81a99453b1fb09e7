/*
 * Extends AppCompatTextView with XML-driven options: a custom typeface, underline, and per-axis
 * size limits for compound drawables. Both compound-drawable setters are final and pass every
 * drawable through resizeCompoundDrawables before the superclass stores it. Because the superclass
 * constructor sets XML drawables before the limits are read, init applies them again at the end.
 * Enabled and pressed changes also update alpha through ViewStateAlpha unless alphaAnimEnable is
 * false.
 */
package com.torreria.uix

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.ui.style.ViewStateAlpha
import typeface.TypefaceLoader
import com.torreria.R

open class UITextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Created on first access, which is the first setEnabled or setPressed call that has
     * alphaAnimEnable set.
     */
    private val alphaHelper by lazy { ViewStateAlpha(this) }

    /**
     * TextView auto scale action drawable if theirs width/height over size
     */
    var compoundDrawableMaxWidth = 0
    /**
     * Pixel limit, as is the width limit above. Zero means no limit on that axis, and when both
     * are zero, resizing leaves drawable bounds untouched.
     */
    var compoundDrawableMaxHeight = 0

    /**
     * # To apply custom typeface. Use : [R.styleable.UITextView_ui_fontFamilyUse]
     */
    init {
        // No defStyleAttr is passed here, so these custom attributes come only from the XML
        // attributes and the theme, not from the default style.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.UITextView)
        // process "fontFamilyUse"
        if (ta.hasValue(R.styleable.UITextView_ui_fontFamilyUse)) {
            // check enable
            if (ta.getBoolean(R.styleable.UITextView_ui_fontFamilyUse, false)) {
                // ignore in editor (AndroidStudio)
                if (!isInEditMode) {
                    // The custom typeface is applied only when the attribute is present and true,
                    // and never in the layout editor preview.
                    applyCustomTypeface()
                }
            }
        }
        if (ta.hasValue(R.styleable.UITextView_ui_underline)) {
            val flag = ta.getBoolean(R.styleable.UITextView_ui_underline, false)
            // Because this only runs when the attribute is present, an explicit false clears the
            // underline and an absent attribute leaves the paint flag untouched.
            this.paint.isUnderlineText = flag
        }
        if (ta.hasValue(R.styleable.UITextView_compoundDrawableMaxWidth)) {
            compoundDrawableMaxWidth =
                ta.getDimensionPixelSize(R.styleable.UITextView_compoundDrawableMaxWidth, 0)
        }
        if (ta.hasValue(R.styleable.UITextView_compoundDrawableMaxHeight)) {
            compoundDrawableMaxHeight =
                ta.getDimensionPixelSize(R.styleable.UITextView_compoundDrawableMaxHeight, 0)
        }
        ta.recycle()
        // XML drawables were set during the super constructor, while both max sizes were still 0
        // and resizing returned early. They are resized again now that the limits are read.
        // The relative setter drops left and right drawables, so it is used only for start or end.
        compoundDrawablesRelative.takeIf { it[0] != null || it[2] != null }?.also { drawables ->
            setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3])
        } ?: compoundDrawables.also { drawables ->
            setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3])
        }
    }

    private fun resizeCompoundDrawables(
        left: Drawable?,
        top: Drawable?,
        right: Drawable?,
        bottom: Drawable?
    ) {
        // ignore if don't need
        val maxHeight = compoundDrawableMaxHeight
        val maxWidth = compoundDrawableMaxWidth
        if (maxWidth == 0 && maxHeight == 0) {
            return
        }
        // width
        val scaleW: (Int, Int) -> Int =
            if (maxWidth != 0) { w, mW -> if (w > mW) mW else w } else { w, mW -> if (w < mW) mW else w }
        // height
        val scaleH: (Int, Int) -> Int =
            if (maxHeight != 0) { h, mH -> if (h > mH) mH else h } else { h, mH -> if (h < mH) mH else h }
        // setBound
        left?.setBounds(0, 0, scaleW(left.intrinsicWidth, maxWidth), scaleH(left.intrinsicHeight, maxHeight))
        // Bounds are set on the passed drawable objects themselves, always anchored at the origin.
        right?.setBounds(0, 0, scaleW(right.intrinsicWidth, maxWidth), scaleH(right.intrinsicHeight, maxHeight))
        top?.setBounds(0, 0, scaleW(top.intrinsicWidth, maxWidth), scaleH(top.intrinsicHeight, maxHeight))
        bottom?.setBounds(0, 0, scaleW(bottom.intrinsicWidth, maxWidth), scaleH(bottom.intrinsicHeight, maxHeight))
    }

    /**
     * Turning this off stops future alpha updates but does not reset an alpha already applied.
     */
    var alphaAnimEnable = true

    /**
     * Public so it can be called after inflation. If the loader returns null, the typeface stays
     * unchanged, and any exception is printed rather than thrown.
     */
    fun applyCustomTypeface() {
        try {
            TypefaceLoader.load(context)?.let { typeface = it }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Final so subclasses cannot skip the resize. Bounds must be set before the superclass call,
     * because the superclass lays the drawables out from their current bounds.
     */
    final override fun setCompoundDrawables(
        left: Drawable?,
        top: Drawable?,
        right: Drawable?,
        bottom: Drawable?
    ) {
        resizeCompoundDrawables(left, top, right, bottom)
        super.setCompoundDrawables(left, top, right, bottom)
    }

    /**
     * Start and end go through the same limits as left and right.
     */
    final override fun setCompoundDrawablesRelative(
        start: Drawable?,
        top: Drawable?,
        end: Drawable?,
        bottom: Drawable?
    ) {
        resizeCompoundDrawables(start, top, end, bottom)
        super.setCompoundDrawablesRelative(start, top, end, bottom)
    }


    override fun setEnabled(isEnabled: Boolean) {
        super.setEnabled(isEnabled)
        if (alphaAnimEnable) {
            // Called after super so the helper sees the new enabled state.
            alphaHelper.setEnabledState(this, isEnabled)
        }
    }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        if (alphaAnimEnable) {
            // Pressed changes update alpha only while alphaAnimEnable is true.
            alphaHelper.updateAlpha(this, pressed)
        }
    }

    companion object UITextViewCompanion
}
