/*
 * Builds a speech-bubble style widget entirely from styled attributes read once in the
 * constructor: a vertical stack of an optional arrow image and a rounded text view. The arrow type
 * decides the stacking order, because each helper appends its child to the end of the vertical
 * layout. Arrow type 0 adds the arrow first, so it sits above the text. Any other type adds the
 * text first and rotates the arrow 180 degrees below it. Only the text view is kept in a field, so
 * later label changes go through setText.
 */
package com.zenmelin.oao.widget

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import typeface.TypefaceLoader
import com.zenmelin.oao.R
import com.torreria.uix.UIRoundTextView

/**
 * +--------------------+
 * |    +-------+       |
 * |    |       |       |
 * |    |       |       |
 * |    +-------+       |
 * |      xxxx          |
 * +--------------------+
 *
 *
 * +--------------------+
 * |      xxxx          |
 * |    +-------+       |
 * |    |       |       |
 * |    |       |       |
 * |    +-------+       |
 * +--------------------+
 *
 *
 *
 * +--------------------+
 * |            +------+|
 * |            |xx    ||
 * |            |      ||
 * |            |      ||
 * |            +------+|
 * +--------------------+
 *
 *
 * +--------------------+
 * |    xx              |
 * |   +-----------+    |
 * |   |           |    |
 * |   |           |    |
 * |   |           |    |
 * |   +-----------+    |
 * +--------------------+
 *
 *
 */
class BubbleTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int =R.attr.BubbleTipViewStyle)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned by addTextView, which the constructor always calls, so setText reaches the current
     * bubble text.
     */
    private var textView: UIRoundTextView? = null

    init {
        setWillNotDraw(false)
        orientation = VERTICAL

        // Passing defStyleAttr lets a theme-level BubbleTipViewStyle supply every value that the
        // layout XML leaves out.
        val a = context.obtainStyledAttributes(attrs, R.styleable.BubbleTipView, defStyleAttr, 0)

        // 0 places the arrow before the text; every other value places it after the text and flips
        // it.
        val arrowType = a.getInt(R.styleable.BubbleTipView_bubbleTipArrowType, 0)

        val arrowDrawable = a.getDrawable(R.styleable.BubbleTipView_bubbleTipArrow)
        // Defaults to 1, which centers the arrow horizontally in addArrow.
        val arrowPosition = a.getInt(R.styleable.BubbleTipView_bubbleTipArrowPosition, 1)
        val textColor = a.getColorStateList(R.styleable.BubbleTipView_android_textColor) ?: ColorStateList.valueOf(Color.BLACK)
        // The fallback is 14 raw pixels, not sp, because addTextView applies the size with
        // COMPLEX_UNIT_PX.
        val textSize = a.getDimension(R.styleable.BubbleTipView_android_textSize, 14f)
        val message = a.getString(R.styleable.BubbleTipView_android_text)
        val contentMargin = a.getDimensionPixelSize(R.styleable.BubbleTipView_bubbleTipContentMargin, 0)
        val minWidth = a.getDimensionPixelSize(R.styleable.BubbleTipView_bubbleTipMinWidth, 0)
        val minHeight = a.getDimensionPixelSize(R.styleable.BubbleTipView_bubbleTipMinHeight, 0)
        val arrowMargin = a.getDimensionPixelSize(R.styleable.BubbleTipView_bubbleTipArrowMargin, 0)
        val backgroundTint = a.getColorStateList(R.styleable.BubbleTipView_bubbleTipBackgroundColor)

        // Clears the child list so it holds only the arrow and text built below, in the order
        // chosen next.
        removeAllViews()
        // A vertical LinearLayout stacks children in the order they are added, so this branch
        // alone decides whether the arrow is above or below the bubble.
        if (arrowType == 0) {
            addArrow(arrowDrawable, arrowType, arrowPosition, arrowMargin)
            addTextView(message, textColor, textSize, contentMargin, minWidth, minHeight, backgroundTint)
        } else {
            addTextView(message, textColor, textSize, contentMargin, minWidth, minHeight, backgroundTint)
            addArrow(arrowDrawable, arrowType, arrowPosition, arrowMargin)
        }
        a.recycle()
    }

    /**
     * A null drawable adds nothing, leaving a text-only bubble; otherwise the arrow is appended
     * after any existing children.
     */
    fun addArrow(drawable: Drawable?, arrowType: Int, arrowPosition: Int, arrowMargin: Int) {
        drawable?.let {
            val arrowView = ImageView(context)
            arrowView.setImageDrawable(it)
            arrowView.rotation = if (arrowType == 0) 0f else 180f
            val arrowParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Positions other than 0, 1 and 2 keep the default gravity and no horizontal margin.
            when (arrowPosition) {
                0 -> {
                    arrowParams.gravity = Gravity.START
                    arrowParams.leftMargin = arrowMargin
                }
                1 -> {
                    // With center gravity, LinearLayout offsets the child by leftMargin, so an
                    // arrowMargin of 8px moves the arrow 8px right of center.
                    arrowParams.gravity = Gravity.CENTER_HORIZONTAL
                    arrowParams.leftMargin = arrowMargin
                }
                2 -> {
                    // END gravity measures the margin from the right edge, so it goes into
                    // rightMargin instead.
                    arrowParams.gravity = Gravity.END
                    arrowParams.rightMargin = arrowMargin
                }
            }

            // The -1dp margin on the side facing the text pulls the arrow one dp into the bubble
            // so the two shapes overlap.
            if (arrowType == 0) {
                arrowParams.bottomMargin = dpToPx(-1)
            } else {
                arrowParams.topMargin = dpToPx(-1)
            }

            addView(arrowView, arrowParams)
        }
    }

    fun addTextView(
        message: String?, textColor: ColorStateList, textSize: Float, contentMarginPadding: Int,
        minWidth: Int, minHeight: Int,
        backgroundTint: ColorStateList?
    ) {
        textView = UIRoundTextView(context).also {
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            it.setTextColor(textColor)
            it.setText(message)

            // Only horizontal padding is applied; the height comes from minHeight and the text
            // itself.
            it.setPadding(contentMarginPadding, 0, contentMarginPadding, 0)

            it.typeface = TypefaceLoader.load(context)
            it.minWidth = minWidth
            // Centers the text inside a bubble that may be widened by minWidth or heightened by
            // minHeight.
            it.gravity = Gravity.CENTER
            it.minHeight = minHeight

            it.setIsRadiusAdjustBounds(true)

            it.setRoundButtonBackgroundColor(backgroundTint)

            addView(it, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * Updates only the text; the size, colors and arrow set at construction stay as they are.
     */
    fun setText(label: CharSequence?) {
        textView?.text = label
    }

}
