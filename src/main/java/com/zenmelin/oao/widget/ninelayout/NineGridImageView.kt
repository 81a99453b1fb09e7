/*
 * Rounded image view that can stamp a "long picture" badge onto very elongated images and grays
 * itself while pressed. When showLongPicture is on, setImageBitmap, setImageDrawable and
 * setImageResource send the image through decorateLongPicture. For an image whose long side is
 * more than 2.5 times its short side, decorateLongPicture redraws it to cover the view's content
 * area in a new bitmap. It then paints a translucent rounded box with the label near the
 * bottom-right corner. The badge paints are created on first use by initPaints. Touch handling
 * swaps in a gray multiply filter on press and restores the previous filter on release or cancel.
 */
package com.zenmelin.oao.widget.ninelayout

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import com.makeramen.roundedimageview.RoundedImageView
import androidx.core.graphics.withSave
import kotlin.math.abs
import kotlin.math.max

class NineGridImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RoundedImageView(context, attrs) {

    companion object {

        /**
         * The null check makes this run once per view. It builds an 8sp white text paint and a
         * black background paint at alpha 120 of 255, then measures the label into textBounds.
         */
        fun NineGridImageView.initPaints() {
            if (labelPaint == null) {
                labelPaint = TextPaint().apply {
                    textAlign = Paint.Align.LEFT
                    textSize = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        8f,
                        resources.displayMetrics
                    )
                    color = Color.WHITE
                }
                labelBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
                    color = Color.BLACK
                    alpha = 120
                }
                // Measures two characters, which is the full length of label, so the box below is
                // sized to the whole text.
                labelPaint?.getTextBounds(label.toCharArray(), 0, 2, textBounds)
            }
        }
    }

    // 长图标识 textPaint
    private var labelPaint: TextPaint? = null
    private var labelBackgroundPaint: Paint? = null
    private val textBounds: Rect by lazy { Rect() }
    private val label = "长图"

    // 是否开启长图标识
    var showLongPicture = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Set to true when decorateLongPicture actually draws the badge into a bitmap.
     */
    var shouldLongPictureDisplay = false

    private val pressEffectEnabled: Boolean = true
    private val colorFilterLazy: PorterDuffColorFilter by lazy {
        PorterDuffColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY)
    }
    private var savedColorFilter: ColorFilter? = null

    /**
     * Returns the input unchanged unless the view has a positive content size and the drawable has
     * a positive intrinsic size and is long; otherwise it returns a new BitmapDrawable of exactly
     * the content size.
     */
    private fun decorateLongPicture(drawable: Drawable?): Drawable? {
        if (drawable == null) {
            return drawable
        }
        if (resources == null) {
            return drawable
        }
        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight
        // Example: 300×900 gives 900/300 = 3.0 > 2.5, so it counts as long; 200×400 gives 2.0 and
        // does not. A zero dimension yields Infinity or NaN from float division rather than a
        // crash, and the next check rejects it.
        val isLongPicture = if (intrinsicWidth > intrinsicHeight) {
            intrinsicWidth.toFloat() / intrinsicHeight > 2.5
        } else {
            intrinsicHeight.toFloat() / intrinsicWidth > 2.5
        }
        if (intrinsicWidth <= 0 || intrinsicHeight <= 0 || isLongPicture) {
            // 按比例对齐，一边截取
            val width = width - paddingLeft - paddingRight
            val height = height - paddingTop - paddingBottom
            if (width > 0 && height > 0 && intrinsicWidth > 0 && intrinsicHeight > 0) {
                // The larger ratio makes the image cover both sides. Example: content 300×300 and
                // drawable 100×400 give scale max(3, 0.75) = 3 and bounds 300×1200. Drawn from the
                // top-left, only the top quarter of the image's height is kept.
                val scale = max(width / intrinsicWidth.toFloat(), height / intrinsicHeight.toFloat())
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                drawable.setBounds(
                    0,
                    0,
                    (intrinsicWidth * scale).toInt(),
                    (intrinsicHeight * scale).toInt()
                )
                drawable.draw(canvas)
                shouldLongPictureDisplay = true
                canvas.withSave {
                    initPaints()
                    val boxWidth = textBounds.width() + 8f
                    val boxHeight = textBounds.height() + 6f
                    // Places the box 12 px from the right and 15 px from the bottom of the bitmap.
                    // The box is the text bounds plus 8 px wide and 6 px high.
                    translate(
                        width - 12f - boxWidth,
                        height - 15f - boxHeight
                    )
                    drawRoundRect(0f, 0f, boxWidth, boxHeight, 4f, 4f, labelBackgroundPaint!!)
                    // The text starts at half the horizontal padding (4 px); its baseline is 3 px
                    // plus the text height minus half the descent, keeping the glyphs inside the
                    // box.
                    drawText(
                        label,
                        8 / 2f,
                        6 / 2f + (textBounds.height() - abs(labelPaint!!.descent()) / 2),
                        labelPaint!!
                    )
                }
                val result = BitmapDrawable(resources, bitmap)
                return result
            } else {
                return drawable
            }
        } else {
            return drawable
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (pressEffectEnabled) {
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    // mutate gives this drawable its own state, so the filter does not spread to
                    // other drawables sharing the same source. The previous filter is saved first
                    // so release can restore it.
                    savedColorFilter = drawable?.mutate()?.colorFilter
                    drawable?.mutate()?.colorFilter = colorFilterLazy
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    drawable?.mutate()?.colorFilter = savedColorFilter
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * With the flag on, the bitmap is wrapped in a BitmapDrawable so it can go through
     * decorateLongPicture before being set.
     */
    override fun setImageBitmap(bm: Bitmap?) {
        if (showLongPicture && bm != null) {
            val drawable = BitmapDrawable(resources, bm)
            setImageDrawable(decorateLongPicture(drawable))
        } else {
            super.setImageBitmap(bm)
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        val inputDrawable =
            if (drawable != null && showLongPicture) decorateLongPicture(drawable) else drawable
        super.setImageDrawable(inputDrawable)
    }

    /**
     * With the flag on, the resource is loaded as a drawable and passed to setImageDrawable for
     * decoration; if loading throws, null is set instead.
     */
    override fun setImageResource(resId: Int) {
        if (showLongPicture && resId != 0) {
            val drawable = resources?.run {
                if (resId != 0) {
                    try {
                        getDrawable(resId)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
            }
            setImageDrawable(drawable)
        } else {
            super.setImageResource(resId)
        }
    }
}
