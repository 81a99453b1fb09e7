/*
 * Draws a rounded badge, with optional text, on top of a host view. loadAttributes reads sizing,
 * colours, border, position, style and the initial text, then sets visibility. The host calls
 * drawBadge from its draw pass; it measures the text, derives the badge size, shapes the shared
 * GradientDrawable and paints it at the chosen corner. setText and setVisible change state and
 * invalidate the view so the next draw reflects the change.
 */
package app.ui.style

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.torreria.R
import androidx.core.graphics.withSave
import kotlin.math.abs

class UIBadgeHelper(val view: View) {

    /**
     * One lazily created drawable is reused by every draw; its bounds and corner radius are reset
     * on each drawBadge.
     */
    private val drawable by lazy { GradientDrawable() }

    var minWidth = 0
    var minHeight = 0
    var verticalPadding = 0
    var horizontalPadding = 0
    var verticalMargin = 0
    var horizontalMargin = 0
    var textSize = 12f
    var textColor = Color.WHITE

    private var textPaint = TextPaint()
    /**
     * 1 places the badge at the top-right; any other value places it at the top-left. Both are
     * offset by the margins.
     */
    var position = 0
    /**
     * 0 means choose on the first visible draw, 1 forces a square, and any other value keeps the
     * measured width.
     */
    var style = 0
    private var text: CharSequence? = null
    var borderWidth = 0
    var borderColor = Color.WHITE
    /**
     * Recomputed on every drawBadge before use.
     */
    private var badgeWidth = 0f
    private var badgeHeight = 0f

    /**
     * Driven only by setText and setVisible; drawBadge does nothing while this is false.
     */
    private var visible: Boolean = false

    fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val ctx = view.context
        val typeArray =
            ctx.obtainStyledAttributes(attrs, R.styleable.UIBadgeView, defStyleAttr, 0)
        val colorStateList = typeArray.getColorStateList(R.styleable.UIBadgeView_badgeBackgroundColor)
        drawable.setColor(colorStateList)
        textSize = typeArray.getDimension(R.styleable.UIBadgeView_badgeTextSize, textSize)
        textColor = typeArray.getColor(R.styleable.UIBadgeView_badgeTextColor, textColor)
        textPaint.textSize = textSize
        textPaint.color = textColor
        textPaint.isFakeBoldText = true
        minWidth = typeArray.getDimensionPixelSize(R.styleable.UIBadgeView_badgeMinWidth, minWidth)
        minHeight = typeArray.getDimensionPixelSize(R.styleable.UIBadgeView_badgeMinHeight, minHeight)
        verticalPadding = typeArray.getDimensionPixelSize(R.styleable.UIBadgeView_badgeVerticalPadding, verticalPadding)
        horizontalPadding = typeArray.getDimensionPixelSize(R.styleable.UIBadgeView_badgeHorizontalPadding, horizontalPadding)

        verticalMargin = typeArray.getDimensionPixelSize(R.styleable.UIBadgeView_badgeVerticalMargin, verticalMargin)
        horizontalMargin = typeArray.getDimensionPixelSize(R.styleable.UIBadgeView_badgeHorizontalMargin, horizontalMargin)

        borderWidth = typeArray.getDimensionPixelSize(R.styleable.UIBadgeView_badgeBorderWidth, borderWidth)
        borderColor = typeArray.getColor(R.styleable.UIBadgeView_badgeBorderColor, borderColor)
        // A zero width leaves the drawable without a stroke.
        if (borderWidth != 0) {
            drawable.setStroke(borderWidth, borderColor)
        }

        position = typeArray.getInt(R.styleable.UIBadgeView_badgePosition, position)
        style = typeArray.getInt(R.styleable.UIBadgeView_badgeStyle, style)

        text = typeArray.getString(R.styleable.UIBadgeView_badgeText)
        // With the debug flag, empty text still shows an empty badge; non-empty text behaves as in
        // the normal path.
        if (typeArray.getBoolean(R.styleable.UIBadgeView_badgeDebugShow, false)) {
            if (text.isNullOrEmpty()) setVisible(true) else setText(text)
        } else {
            // Null or empty text leaves visible false here, since setText only turns visibility on
            // for non-empty text.
            setText(text)
        }
        typeArray.recycle()
    }


    fun drawBadge(canvas: Canvas) {
        if (visible) {
            var textWidth = 0f
            var textHeight = 0f
            var textBg = 0f
            val width = view.width
            text?.let {
                if (it.isNotEmpty()) {
                    textWidth = textPaint.measureText(it.toString())
                    textBg = abs(textPaint.ascent()) + abs(textPaint.descent())
                }
            }
            // For example, ascent magnitude 11, descent 3 and vertical padding 2 give height 18.
            // Text width 20 with horizontal padding 4 gives width 28, and each is then raised to
            // its minimum.
            textHeight = textBg + verticalPadding * 2
            badgeHeight = textHeight
            badgeWidth = textWidth + horizontalPadding * 2
            if (badgeHeight < minHeight) {
                badgeHeight = minHeight.toFloat()
            }
            if (badgeWidth < minWidth) {
                badgeWidth = minWidth.toFloat()
            }
            if (style == 0) {
                // The choice is written back into style, so it sticks after the first visible
                // draw: text longer than one character keeps the wide shape, otherwise a square.
                style = if (text?.length ?: 0 > 1) 2 else 1
            }
            if (style == 1) {
                // Square bounds with a corner radius of half the height render a circle; for
                // example, 28 by 18 becomes 28 by 28.
                val max = if (badgeWidth > badgeHeight) badgeWidth else badgeHeight
                badgeWidth = max
                badgeHeight = max
            }
            drawable.cornerRadius = badgeHeight * 0.5f
            drawable.setBounds(0, 0, badgeWidth.toInt(), badgeHeight.toInt())
            drawable.invalidateSelf()
            canvas.withSave {
                if (position == 1) {
                    // Right alignment subtracts the badge width. For example, view width 100,
                    // margin 8 and badge width 28 put the left edge at 64.
                    translate(width - horizontalMargin - badgeWidth, verticalMargin.toFloat())
                } else {
                    translate(horizontalMargin.toFloat(), verticalMargin.toFloat())
                }
                drawable.draw(this)
                text?.let {
                    // Returning from the withSave block still restores the canvas, leaving only
                    // the background drawn.
                    if (it.isEmpty()) return@withSave
                    val fontMetrics = textPaint.fontMetrics
                    // This equals badgeHeight/2 minus (top+bottom)/2, which centres the font box.
                    // For example, height 18, top -14 and bottom 4 give baseline 14.
                    val fontHeight = badgeHeight + fontMetrics.bottom - fontMetrics.top
                    val baseLineY = fontHeight / 2 - fontMetrics.bottom
                    // Centres the text horizontally, even after the badge was widened to its
                    // minimum or squared.
                    canvas.drawText(it, 0, it.length, (badgeWidth - textWidth) / 2, baseLineY, textPaint)
                }
            }
        }
    }

    /**
     * Update badge text.
     *
     * @param text the text to be applied
     */
    fun setText(text: CharSequence?) {
        this.text = text
        // Empty text hides a shown badge and non-empty text shows it. Empty text on a hidden badge
        // leaves it hidden, though setVisible(true) can still show an empty badge.
        if ((text.isNullOrEmpty()) && visible) {
            visible = false
        } else if (!text.isNullOrEmpty()) {
            visible = true
        }
        view.invalidate()
    }

    /**
     * Change the visibility of current badge.
     *
     * @param isVisible true to display the badge, false to make it invisible.
     */
    fun setVisible(isVisible: Boolean) {
        visible = isVisible
        view.invalidate()
    }

    /** Whether the badge is currently shown. */
    val isVisible: Boolean
        get() = visible
}
