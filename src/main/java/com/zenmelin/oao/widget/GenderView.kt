/*
 * Shows a gender badge built from styled attributes and rebuilt on each setGenderAndAge call. Ages
 * 0 to 17 hide the view. A negative age shows only the gender icon. Any other age shows the number
 * beside the icon on a rounded background colored by gender. The constructor builds the badge only
 * when the gender attribute is present.
 */
package com.zenmelin.oao.widget

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ui.ViewTintHelper
import androidx.core.view.updatePadding
import com.zenmelin.oao.R
import com.zenmelin.oao.util.NumberDisplayUtils
import com.torreria.uix.drawables.UIRoundButtonDrawable

class GenderView  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private val iconWidth: Int
    private val iconHeight: Int
    private var textSize = 11f
    private var textColor = Color.WHITE
    private val drawablePadding: Int

    init {
        val iconWidthDefault = dpToPx(16)
        val iconHeightDefault = dpToPx(16)

        val a = context.obtainStyledAttributes(attrs, R.styleable.GenderView)
        this.iconWidth = a.getDimensionPixelSize(R.styleable.GenderView_singleIconWidth, iconWidthDefault)
        this.iconHeight = a.getDimensionPixelSize(R.styleable.GenderView_singleIconHeight, iconHeightDefault)

        // The fallback is 11sp converted to pixels, matching the pixel unit used when the label is
        // built.
        this.textSize = a.getDimension(R.styleable.GenderView_android_textSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics))
        this.textColor = a.getColor(R.styleable.GenderView_android_textColor, Color.WHITE)

        this.drawablePadding = a.getDimensionPixelSize(R.styleable.GenderView_android_drawablePadding, 0)

        if (a.hasValue(R.styleable.GenderView_gender)) {
            // Missing or non-numeric text becomes age 0, which hides the view; for example, "abc"
            // gives null, then 0, then GONE.
            val text = if (a.hasValue(R.styleable.GenderView_android_text)) a.getString(R.styleable.GenderView_android_text) else null
            val age = text?.toIntOrNull()
            // The fallback of 2 falls to the else color branch in setGenderAndAge.
            val gender = a.getInt(R.styleable.GenderView_gender, 2)
            this.setGenderAndAge(gender, age ?: 0)
        }

        a.recycle()
    }

    /**
     * Clears the previous child first so repeated calls replace the badge instead of stacking it.
     */
    fun setGenderAndAge(gender: Int, age: Int) {
        removeAllViews()
        // The range is inclusive, so 0 and 17 both hide the view, while negative ages fall through
        // to the icon-only case.
        if (age in 0..17) {
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE

        val h = this.iconHeight

        if (age < 0) {
            val imageView = ImageView(this.context)
            val layoutParams = LayoutParams(this.iconWidth, h)
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            imageView.setImageResource(NumberDisplayUtils.getSexIconRes(gender))
            this.addView(imageView, layoutParams)

            // Padding and background are cleared because an earlier call with a positive age may
            // have set them.
            setPadding(0, 0, 0, 0)
            background = null
        } else {
            val ageLabel = TextView(this.context)
            ageLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize)
            ageLabel.setTextColor(this.textColor)
            ageLabel.compoundDrawablePadding = this.drawablePadding
            ageLabel.includeFontPadding = false
            ageLabel.gravity = Gravity.CENTER_VERTICAL

            ViewTintHelper.setStartDrawable(ageLabel, NumberDisplayUtils.getSexIconRes(gender), true)
            ageLabel.text = age.toString()

            val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            // A minimum height of the icon height keeps the pill at least as tall as a bare icon.
            this.minimumHeight = h

            this.addView(ageLabel, layoutParams)

            // Only the horizontal padding changes; the top and bottom padding stay as they were.
            updatePadding(left = dpToPx(5), right = dpToPx(5))

            val drawable = UIRoundButtonDrawable()
            drawable.setColor(ColorStateList.valueOf(
                when(gender) {
                    0 -> 0xFF5EC6F2.toInt()
                    1 -> 0xFFF565A3.toInt()
                    else -> 0xFFF17C47.toInt()
                }
            ))
            drawable.radiusAdjustBounds = true
            drawable.setStroke(0, null)
            this.background = drawable
        }
    }

}
