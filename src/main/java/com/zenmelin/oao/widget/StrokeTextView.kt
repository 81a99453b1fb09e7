/*
 * Draws outlined text using a second TextView built from the same attributes and never attached to
 * a parent. Its paint strokes the glyphs in the outline color, and it is drawn underneath this
 * view's own text. Each override mirrors one change on this view onto the outline view: text, text
 * size, layout params, measure and layout. That keeps both views rendering the same glyphs in the
 * same bounds. The outline width and color come from the OutlineTextView styleable.
 */
package com.zenmelin.oao.widget

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import com.zenmelin.oao.R
import com.torreria.uix.UITextView
class StrokeTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : UITextView(context, attrs, defStyleAttr) {

    // Nullable because the super constructor calls overridden methods before this is assigned
    private val outlineView: TextView? = TextView(context, attrs, defStyleAttr)

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.OutlineTextView)
        // The width defaults to 1dp. The color defaults to transparent, so without the attribute
        // no outline is visible.
        val strokeWidth = ta.getDimensionPixelSize(R.styleable.OutlineTextView_outline_text_stroke_width, dpToPx(1)).toFloat()
        val strokeColor = ta.getColor(R.styleable.OutlineTextView_outline_text_stroke_color, Color.TRANSPARENT)
        ta.recycle()
        outlineView?.apply {
            typeface = this@StrokeTextView.typeface
            paint.strokeWidth = strokeWidth / 2
            paint.style = Paint.Style.STROKE
            setTextColor(strokeColor)
            gravity = this@StrokeTextView.gravity
        }
    }

    override fun onDraw(canvas: Canvas?) {
        // The outline is drawn first, so the normal text paints over the inner part of the stroke.
        outlineView?.draw(canvas)
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The outline view gets this view's own bounds so its glyphs line up with the ones drawn
        // on top.
        outlineView?.layout(left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val text = outlineView?.text
        // This re-syncs text that reached this view without passing through the setText override.
        if (text == null || text != this.text) {
            outlineView?.text = this.text.toString()
            postInvalidate()
        }

        outlineView?.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setLayoutParams(lp: ViewGroup.LayoutParams?) {
        super.setLayoutParams(lp)
        outlineView?.layoutParams = lp
    }

    fun setStrokeColor(color: Int) {
        outlineView?.setTextColor(color)
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        val s = outlineView?.text
        if (s == null || s != text) {
            // The outline view is unattached and will not redraw itself, so this view is
            // invalidated instead.
            outlineView?.text = text?.toString()
            postInvalidate()
        }
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        outlineView?.setTextSize(unit, size)
    }
}
