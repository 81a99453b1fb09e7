/*
 * Draws a rounded progress bar below a title line, with start and end level labels in the bottom
 * corners, all inside one FrameLayout. The three TextViews are added as children in init, while
 * the bar itself is painted in onDraw. onSizeChanged builds the two vertical gradient shaders used
 * for the track and the fill. setProgress stores the range and either redraws at once or runs a
 * ValueAnimator that moves progress from zero to the target and invalidates on each frame.
 */
package com.zenmelin.oao.module.member

import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.dpToPxFloat
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zenmelin.oao.R
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.util.setDelayClickListener
import textformat.setValueText
import app.ui.ViewTintHelper

class MemberProgressLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Both the resting value and the animation start, and a target equal to it is set without
         * animating.
         */
        const val INITIAL_PROGRESS = 0
    }

    private var progress = INITIAL_PROGRESS
    /**
     * Divisor for the fill width in onDraw, replaced on every setProgress call, even when progress
     * is -1.
     */
    private var maxProgress = 100
    private val startValueView = TextView(context)
    private val endValueView = TextView(context)
    private val titleView = TextView(context)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    /**
     * Bar thickness in pixels, also the gradient's span, and halved as the corner radius so the
     * ends are fully round.
     */
    private val barHeight = dpToPxFloat(6f)
    private var backgroundShader: LinearGradient? = null
    private var progressShader: LinearGradient? = null
    private val bgShaderColorArray = intArrayOf(0xffe1cfb8.toInt(), 0xffffffff.toInt())
    private var fgShaderColorArray = intArrayOf(0xffe5d2a5.toInt(), 0xffb88d42.toInt())

    init {
        startValueView.setTextColor(0xffb57836.toInt())
        startValueView.textSize = 11f
        endValueView.setTextColor(0xffb57836.toInt())
        endValueView.textSize = 11f
        titleView.setTextColor(0xffb57836.toInt())
        titleView.textSize = 11f
        titleView.compoundDrawablePadding = dpToPx(4)
        ViewTintHelper.setEndDrawable(titleView, R.drawable.icon_member_wenhao, true)

        val px8 = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        px8.gravity = Gravity.START or Gravity.TOP
        addView(titleView, px8)

        val px0a = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        px0a.gravity = Gravity.START or Gravity.BOTTOM
        addView(startValueView, px0a)

        val px0b = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        px0b.gravity = Gravity.END or Gravity.BOTTOM
        addView(endValueView, px0b)

        // Preview-only sample values: 300 of 500 fills 60% of the width.
        if (this.isInEditMode) {
            setStartValue(1, 1000)
            setEndValue(2, 5000)
            setProgress(500, 300, false)
        }
        // A ViewGroup skips onDraw by default, so without this the bar would never be painted.
        this.setWillNotDraw(false)
        this.setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun setTextColor(color: Int) {
        startValueView.setTextColor(color)
        endValueView.setTextColor(color)
        titleView.setTextColor(color)
    }

    fun setGrowthHelpIcon(iconRes: Int) {
        ViewTintHelper.setEndDrawable(titleView, iconRes, true)
    }

    fun setGrowthValue(value: Int) {
        "当前成长值:".setValueText(value, titleView)
    }

    fun setGrowthClick(action: (View) -> Unit) {
        titleView.setDelayClickListener { action(it) }
    }

    /**
     * For example (1, 1000) renders a bold 12sp "V1", a space of 8, then "1000".
     */
    fun setStartValue(level: Int, value: Int) {
        val utils = SpanUtils.with(startValueView)
        utils.append("V$level")
        utils.setBold()
        utils.setFontSize(12, true)
        utils.appendSpace(8)
        utils.append(value.toString())
        utils.create()
    }

    fun setEndValue(level: Int, value: Int) {
        // -1 shows "MAX" and ignores the level.
        if (value == -1) {
            endValueView.setText("MAX")
        } else {
            val utils = SpanUtils.with(endValueView)
            utils.append("V$level")
            utils.setBold()
            utils.setFontSize(12, true)
            utils.appendSpace(8)
            utils.append(value.toString())
            utils.create()
        }
    }

    fun setProgress(maxProgress: Int, progress: Int, animation: Boolean) {
        this.maxProgress = maxProgress
        // -1 keeps the drawn progress as it was, but the new maximum already applies.
        if (progress == -1) {
            return
        }else {
            // Without animation, or with a zero target, the value is set directly and redrawn
            // once.
            if (!animation || progress == INITIAL_PROGRESS) {
                this.progress = progress
                invalidate()
                return
            }
            // The animation always restarts from zero rather than from the current progress,
            // running for 800 ms after a 100 ms delay.
            val va = ValueAnimator.ofInt(INITIAL_PROGRESS, progress)
            // Grows the bar step by step towards the target progress
            val listener = ValueAnimator.AnimatorUpdateListener { animator ->
                this.progress = animator.animatedValue as Int
                invalidate()
            }
            va.addUpdateListener(listener)
            va.duration = 800L
            va.startDelay = 100L
            va.start()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val descent = titleView.paint.descent()
        val ascent = titleView.paint.ascent()
        // Top of the bar is 8 pixels below the title's text height. Ascent is negative, so descent
        // minus ascent gives the full line height.
        val barTop = 8 + (descent - ascent)

        // Before the first size change the shaders are still null, so the paint draws without a
        // gradient.
        paint.shader = backgroundShader
        canvas?.drawRoundRect(0f, barTop, width.toFloat(), barTop + barHeight, barHeight / 2f, barHeight / 2f, paint)

        paint.shader = progressShader
        // Example: progress 300, max 500, width 1000 gives a fill 600 pixels wide.
        val pWidth = progress.toFloat() / maxProgress * this.width
        canvas?.drawRoundRect(0f, barTop, pWidth, barTop + barHeight, barHeight / 2f, barHeight / 2f, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Each gradient runs from y 0 to barHeight, with color stops at 0 and 0.3, and CLAMP holds
        // the end color beyond that range.
        backgroundShader = LinearGradient(0f, 0f, 0f, barHeight, bgShaderColorArray, floatArrayOf(0f, 0.3f), Shader.TileMode.CLAMP)
        progressShader = LinearGradient(0f, 0f, 0f, barHeight, fgShaderColorArray, floatArrayOf(0f, 0.3f), Shader.TileMode.CLAMP)
    }

    fun setFgShaderColorArray(fgShaderColorArray: IntArray) {
        // The shader is rebuilt with the new colors, and invalidate redraws with it.
        this.fgShaderColorArray = fgShaderColorArray
        progressShader = LinearGradient(0f, 0f, 0f, barHeight, fgShaderColorArray, floatArrayOf(0f, 0.3f), Shader.TileMode.CLAMP)
        invalidate()
    }
}
