package com.zenmelin.oao.module.game.live.interstellar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.zenmelin.oao.R

/**
 * Progress bar built from four stacked children: a track drawable, an inner ProgressView that
 * paints a blue rounded bar, an overlay drawable, and centered text. The initial text size, color,
 * max, progress and text come from standard android attributes in XML. updateProgress, setMax and
 * setProgress forward to the inner view and redraw it.
 */
@SuppressLint("ResourceType")
class HelpingProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val trackView: View
    private val progressView: ProgressView
    private val textView: TextView
    private val overlayView: View

    init {
        trackView = View(context)
        overlayView = View(context)
        progressView = ProgressView(context)
        textView = TextView(context)
        // Values are read by their position in this array, so the indexes used below must follow
        // its order.
        val styleable =
            context.obtainStyledAttributes(
                attrs, intArrayOf(
                    android.R.attr.textSize, // 0
                    android.R.attr.textColor, // 1
                    android.R.attr.max, // 2
                    android.R.attr.progress, // 3
                    android.R.attr.text, // 4
                )
            )
        val progress = styleable.getInt(3, 0)
        val max = styleable.getInt(2, 0)
        val text = styleable.getString(4)
        val textColor = styleable.getColor(1, Color.WHITE)
        // getDimension returns pixels, which is why the text size is later applied with
        // COMPLEX_UNIT_PX.
        val textSize = styleable.getDimension(0, 22f)
        styleable.recycle()
        // Add order sets drawing order: track at the back, then the bar, then the overlay, with
        // text on top; -1 means MATCH_PARENT and -2 WRAP_CONTENT.
        removeAllViews()
        addView(trackView, -1, -1)
        trackView.setBackgroundResource(R.drawable.astral_jindutiao01)
        addView(progressView, -1, -1)
        addView(overlayView, -1, -1)
        overlayView.setBackgroundResource(R.drawable.astral_jindutiao03)
        val params = FrameLayout.LayoutParams(-2, -2)
        params.gravity = Gravity.CENTER
        addView(textView, params)
        textView.includeFontPadding = false
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        textView.setTextColor(textColor)
        textView.text = text
        updateProgress(progress, max)
    }

    fun updateProgress(progress: Int, max: Int) {
        progressView.setProgress(progress)
        progressView.setMax(max)
        progressView.invalidate()
    }

    fun setMax(max: Int) {
        progressView.setMax(max)
        progressView.invalidate()
    }

    fun setProgress(progress: Int) {
        progressView.setProgress(progress)
        progressView.invalidate()
    }

    fun setText(text: CharSequence?) {
        textView.text = text
    }

    class ProgressView(context: Context) : View(context) {
        private val paint: Paint
        private var progress = 0
        private var max = 0
        fun setMax(max: Int) {
            this.max = max
        }

        fun setProgress(progress: Int) {
            this.progress = progress
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // Zero progress or max draws nothing, which also avoids dividing by a zero max.
            if (progress == 0 || max == 0) return
            if (width == 0 || height == 0) return
            var realProgress = progress
            // Progress beyond max is clamped so the bar never exceeds the view width.
            if (progress > max) {
                realProgress = max
            }
            // Example: width 300, progress 5, max 100 gives 15 px, which is raised to 50 px so the
            // half-height rounded ends still fit; progress 150 clamps to 100 and fills all 300 px.
            val drawWidth = width * realProgress.toFloat() / max
            canvas.drawRoundRect(
                0f, 0f,
                if (drawWidth > 0 && drawWidth < 50) 50f else drawWidth,
                height.toFloat(),
                height.toFloat() / 2f,
                height.toFloat() / 2f,
                paint
            )
        }

        init {
            paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
            paint.setColor(0xFF0060FF.toInt())
            // Layout previews show the bar at 40 of 100.
            if (isInEditMode) {
                progress = 40
                max = 100
            }
        }
    }
}
