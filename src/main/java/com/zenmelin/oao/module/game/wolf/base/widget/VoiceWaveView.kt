/*
 * A voice-activity indicator built on an SVGA player view. It draws a circular mask and an
 * optional stroke ring, then its own animation or image content, but only while keepShown is on or
 * the voice level is positive. setVoiceLevel drives the SVGA animation once setMicrophoneUrl has
 * loaded one, and otherwise sets the drawable's image level. A handler drops the level back to 0
 * when no new level arrives within 500 ms. The flags svgaParsed, keepShown and viewDetached are
 * shared by the load callbacks, drawing and lifecycle methods.
 */
package com.zenmelin.oao.module.game.wolf.base.widget

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import app.util2.SvgaAnimationHelper
import app.common.res.ResourceHelper
import app.util2.SvgaLoadListener
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity

class VoiceWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SVGAImageView(context, attrs, defStyleAttr) {

    private var keepShown = false

    var muted = false

    private var svgaParsed = false

    private var viewDetached = false

    private var voiceLevel = 0
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so the
     * delayed reset runs on that thread.
     */
    private var checkHandler = Handler()

    private val rectf = RectF()

    /**
     * Both colors are defaults that the styled attributes read in init replace when they are set.
     */
    private var ringColor = 0xffffff00.toInt()
    private var maskColor = 0x44000000

    private var ringWidth = 0
    private var ringMaskRadius = 0

    init {
        // The styleable array and indices are looked up by name at runtime through ResourceHelper
        // instead of generated R fields.
        val array = context.obtainStyledAttributes(attrs, ResourceHelper.getStyleableArray("VoiceWaveView"))
        if (array != null) {
            ringWidth = array.getDimensionPixelSize(ResourceHelper.getStyleableId("VoiceWaveView_ringWidth"), 0)
            ringMaskRadius = array.getDimensionPixelSize(ResourceHelper.getStyleableId("VoiceWaveView_blurMaskRadius"), 0)
            ringColor = array.getColor(ResourceHelper.getStyleableId("VoiceWaveView_ringColor"), ringColor)
            maskColor = array.getColor(ResourceHelper.getStyleableId("VoiceWaveView_maskColor"), maskColor)
        }
        array?.recycle()

        maskPaint.style = Paint.Style.FILL
        maskPaint.color = maskColor
        maskPaint.strokeWidth = 0f

        ringPaint.style = Paint.Style.STROKE
        ringPaint.color = ringColor
        ringPaint.strokeWidth = ringWidth.toFloat()
        if (ringMaskRadius > 0) {
            // The view switches to a software layer so the blur mask filter on the ring is drawn.
            setLayerType(LAYER_TYPE_SOFTWARE, ringPaint)
            ringPaint.maskFilter = BlurMaskFilter(ringMaskRadius.toFloat(), BlurMaskFilter.Blur.SOLID)
        }
    }

    // With checkDelay, the level falls back to 0 after 500 ms unless refreshed.
    @JvmOverloads
    fun setVoiceLevel(level: Int, checkDelay: Boolean = true) {
        voiceLevel = level
        if (level <= 0) {
            if (svgaParsed) {
                stopSvgaAnimation()
            } else {
                setImageLevel(0)
            }
        } else {
            if (svgaParsed) {
                startSvgaAnimation()
            } else {
                // The image level rises with the voice level: level 10 gives 10*70+3000 = 3700,
                // while level 0 or below sets 0.
                setImageLevel(level * 70 + 3_000)
            }
            if (checkDelay) {
                // Clearing pending posts restarts the 500 ms window, so steady calls keep pushing
                // the reset back.
                checkHandler.removeCallbacksAndMessages(null)
                // The reset passes false so it does not schedule another reset.
                checkHandler.postDelayed({ setVoiceLevel(0, false) }, 500)
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.GONE) {
            // Hiding with GONE clears keepShown, which zeroes the level and cancels any pending
            // reset.
            setKeepShown(false)
        }
    }

    private fun stopSvgaAnimation() {
        if (svgaParsed && isAnimating) {
            stopAnimation()
        }
    }

    private fun startSvgaAnimation() {
        if (svgaParsed && !isAnimating) {
            startAnimation()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rectf.set(0f, 0f, w.toFloat(), h.toFloat())
        // Half of ringWidth plus the blur radius is inset on each side so the centered stroke and
        // its blur stay inside the view: a 100x100 view with ringWidth 4 and radius 6 gets a 90x90
        // rect and a circle of radius 45.
        val inset = (ringWidth + ringMaskRadius).toFloat() / 2
        rectf.inset(inset, inset)
    }

    override fun onDraw(canvas: Canvas) {
        // When neither keepShown nor a positive level holds, nothing is drawn at all, not even the
        // parent's content.
        if (keepShown) {
            drawRingMask(canvas)
            super.onDraw(canvas)
        } else {
            if (voiceLevel > 0) {
                drawRingMask(canvas)
                super.onDraw(canvas)
            }
        }
    }

    private fun drawRingMask(canvas: Canvas) {
        // The filled mask is drawn only for the image fallback, not over a loaded SVGA.
        if (!svgaParsed) {
            canvas.drawCircle(rectf.centerX(), rectf.centerY(), minOf(rectf.height(), rectf.width()) / 2, maskPaint)
        }
        if (ringWidth > 0) {
            canvas.drawCircle(rectf.centerX(), rectf.centerY(), minOf(rectf.height(), rectf.width()) / 2, ringPaint)
        }
    }

    fun setKeepShown(keepShown: Boolean) {
        this.keepShown = keepShown
        if (this.keepShown.not()) {
            setVoiceLevel(0, false)
            checkHandler.removeCallbacksAndMessages(null)
        } else {
            if (svgaParsed) {
                startSvgaAnimation()
            }
        }
        // setVoiceLevel does not invalidate, so this call is what redraws the show or hide change.
        invalidate()
    }

    fun setMicrophoneUrl(url: String?) {
        // Until the new load completes, level changes use the image-level path.
        stopSvgaAnimation()
        svgaParsed = false
        SvgaAnimationHelper.play(url, false, object : SvgaLoadListener {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                svgaParsed = true
                if (!viewDetached) {
                    this@VoiceWaveView.setVideoItem(videoItem)
                    // Playback starts only if the view should be showing at the moment the load
                    // finishes.
                    if (keepShown || voiceLevel > 0) {
                        startSvgaAnimation()
                    }
                }
            }

            override fun onError(throwable: Throwable) {
                if (!viewDetached) {
                    setImageResource(ResourceHelper.getDrawableId("voice_recording"))
                }
                svgaParsed = false
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewDetached = false
    }

    override fun onDetachedFromWindow() {
        if (svgaParsed) {
            // After detaching, svgaParsed is false, so later levels use the image-level path until
            // a URL is loaded again.
            stopAnimation(true)
        }
        svgaParsed = false
        viewDetached = true
        super.onDetachedFromWindow()
    }
}
