/*
 * Draws its text filled with a diagonal linear gradient and, when a highlight colour is set,
 * sweeps a slanted highlight band across the text bounds, redrawing about every 25 ms.
 * applyAnimText and setText decide whether animation is on and clear mainShader. onDraw then
 * rebuilds the shaders through rebuildShaders on its next pass, and onSizeChanged rebuilds them
 * too. Each animated onDraw advances animOffset and posts InvalidateTask, which triggers the next
 * frame. Attach and detach restart and stop that loop.
 */
package com.torreria.uix

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.shimmer.ShimmerSpan
import app.uikit.BackgroundStyles
import java.lang.ref.WeakReference

open class UIGradientTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UITextView(context, attributeSet, defStyleAttr) {

    /**
     * Horizontal shift of the highlight band in pixels. It grows by animSpeed each frame and jumps
     * back to -highlightWidth after passing the text.
     */
    private var animOffset = 0f
    private var mainShader: LinearGradient? = null
    private var highlightShader: LinearGradient? = null

    private val boundLazy: Rect by lazy { Rect() }
    /**
     * Text bounds filled by rebuildShaders; onDraw uses them as the clip box, so they are only
     * valid after a rebuild.
     */
    private val bound: Rect get() = boundLazy

    private var leftPadding = 0f
    private var rightPadding = 0f
    private var topPadding = 0f

    /**
     * An empty array means no gradient; a single colour is doubled in rebuildShaders.
     */
    private var gradientColors = IntArray(0)
    /**
     * onDraw skips the highlight band when this is 0 or -1.
     */
    private var animColor = 0
    private var highlightWidth = 0f

    private var highlightPath: Path? = null
    private var highlightXfermode: PorterDuffXfermode? = null

    /**
     * Pixels moved per frame; with a 25 ms delay that is at most about 220 px per second.
     */
    private val animSpeed = 5.5f

    /**
     * Mirrors hasAnimSpans after each setText so onAttachedToWindow knows whether to restart the
     * loop.
     */
    private var wasAnimated = false
    private var attached = false

    /**
     * When true, only applyAnimText sets hasAnimSpans and the gradient path is drawn; when false,
     * setText derives hasAnimSpans from ShimmerSpan presence.
     */
    var singleLineAnim = true
    private var animLoopActive = false
    private var hasAnimSpans = false

    private val invalidateTask = InvalidateTask(this)

    init {
        // A software layer gives the SRC_ATOP highlight an offscreen bitmap, so it lands only on
        // pixels the text has already drawn.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    fun rebuildShaders() {
        val w = measuredWidth
        leftPadding = compoundPaddingLeft.toFloat()
        rightPadding = compoundPaddingRight.toFloat()
        topPadding = compoundPaddingTop.toFloat()
        val bp = compoundPaddingBottom

        // A gradient needs at least two colours
        val colors = if (gradientColors.size == 1) {
            intArrayOf(gradientColors[0], gradientColors[0])
        } else {
            gradientColors
        }

        // Runs corner to corner from (0,0) to (measuredWidth, height); CLAMP repeats the end
        // colours beyond it.
        mainShader = LinearGradient(0f, 0f, w.toFloat(), height.toFloat(), colors, null, Shader.TileMode.CLAMP)

        // If "H" measures 20 px, the band is 36 px wide.
        highlightWidth = paint.measureText("H") * 1.8f
        val hw = highlightWidth

        // Highlight band fades to a faint tint of the anim colour at both ends
        highlightShader = LinearGradient(
            0f, 0f, hw, 0f,
            intArrayOf(animColor and 0x00FFFFFF or 0x14000000, animColor, animColor and 0x00FFFFFF or 0x14000000),
            floatArrayOf(0.1f, 0.5f, 0.9f),
            Shader.TileMode.CLAMP
        )

        paint.getTextBounds(text.toString(), 0, text.length, bound)

        // A rectangle one band wide and full view height, rotated 30 degrees about its centre to
        // give a slanted stripe.
        highlightPath = Path().apply {
            moveTo(leftPadding, topPadding)
            addRect(0f, 0f, hw, height.toFloat(), Path.Direction.CCW)
            transform(Matrix().apply { preRotate(30f, hw / 2, height / 2f) })
        }

        highlightXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Clears both shaders, then turns animation off for null or empty text, startColor 0 or
     * runnable false, or else takes its colours from a BackgroundStyles span. setText then starts
     * or stops the frame loop.
     */
    fun applyAnimText(text: CharSequence?, runnable: Boolean, startColor: Int, endColor: Int) {
        mainShader = null
        highlightShader = null
        if (text.isNullOrEmpty() || startColor == 0 || !runnable) {
            hasAnimSpans = false
            animColor = -1
            gradientColors = IntArray(0)
            setText(text)
        } else {
            hasAnimSpans = true
            val span = BackgroundStyles.create(runnable, startColor, endColor)
            animColor = span.highlightColor
            gradientColors = span.colors
            setText(text)
        }
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // removeCallbacks first so that at most one InvalidateTask stays queued.
        if ((wasAnimated || animLoopActive) && !attached) {
            animLoopActive = false
            removeCallbacks(invalidateTask)
            animLoopActive = true
            attached = true
            invalidate()
        }
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (animLoopActive) {
            animLoopActive = false
            removeCallbacks(invalidateTask)
            attached = false
        }
    }

    final override fun onDraw(canvas: Canvas) {
        val needGradient = singleLineAnim && hasAnimSpans

        if (needGradient) {
            if (mainShader == null) {
                rebuildShaders()
            }
        }

        // Resets the shared paint so the plain path below draws without a leftover shader or
        // xfermode.
        paint.shader = null
        paint.xfermode = null

        if (needGradient) {
            paint.shader = mainShader
            super.onDraw(canvas)

            if (animColor != 0 && animColor != -1) {
                animOffset += animSpeed

                canvas.save()
                paint.xfermode = highlightXfermode
                paint.shader = highlightShader

                val lp = leftPadding
                val tp = topPadding
                // The text box is centred vertically, then shifted by the top padding: height 100,
                // text height 40 and padding 10 give a top of 40.
                val textTop = (height - bound.height()) / 2f + tp
                canvas.clipRect(lp, textTop, lp + bound.width(), textTop + bound.height())
                canvas.translate(lp + animOffset, 0f)
                highlightPath?.let { canvas.drawPath(it, paint) }

                paint.xfermode = null
                paint.shader = null

                canvas.restore()

                // Restart the highlight from the left once it has passed the text
                if (animOffset > width - leftPadding - rightPadding) {
                    animOffset = -highlightWidth
                }
            }
        } else {
            super.onDraw(canvas)
        }

        // Queues the next frame; removing any pending task keeps the loop to one callback.
        if (animLoopActive && hasAnimSpans) {
            removeCallbacks(invalidateTask)
            postDelayed(invalidateTask, 25L)
        }
    }

    final override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        if (singleLineAnim && hasAnimSpans) rebuildShaders()
    }

    final override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        // New text needs new bounds, so the next draw rebuilds the shaders and the clip box.
        mainShader = null

        if (!singleLineAnim) {
            hasAnimSpans = this.text != null && this.text.isNotEmpty() &&
                (this.text as? Spanned)?.getSpans(0, this.text.length, ShimmerSpan::class.java)?.isNotEmpty() == true
        }

        // A loop start or stop depends only on hasAnimSpans at this point, whichever way it was
        // set.
        wasAnimated = hasAnimSpans
        if (wasAnimated) {
            animLoopActive = false
            removeCallbacks(invalidateTask)
            animLoopActive = true
            attached = true
            invalidate()
        } else {
            animLoopActive = false
            removeCallbacks(invalidateTask)
            attached = false
        }
    }

    /**
     * The ShimmerSpans over the whole text, or an empty array when the text is empty or not
     * Spanned.
     */
    val animSpans: Array<ShimmerSpan>
        get() {
            if (text.isNullOrEmpty()) return emptyArray()
            val spanned = text as? Spanned ?: return emptyArray()
            return spanned.getSpans(0, text.length, ShimmerSpan::class.java) ?: emptyArray()
        }

    class InvalidateTask(view: UIGradientTextView) : Runnable {
        /**
         * A weak reference, so a queued task does not keep a detached view reachable.
         */
        private val viewRef = WeakReference(view)
        override fun run() {
            viewRef.get()?.invalidate()
        }
    }

    companion object {
        @JvmStatic
        fun startAnimation(view: UIGradientTextView, startColor: Int) {
            // Sets a fixed literal text with endColor 0 and runnable true, so animation turns on
            // whenever startColor is nonzero.
            view.applyAnimText("小龟大侦探", true, startColor, 0)
        }
    }
}
