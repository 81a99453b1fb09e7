/*
 * Plays two stacked, looping SVGA animations, an optional circle underneath and a wave on top,
 * while calls to start() keep arriving. Each start() creates any missing image views, asks for
 * each animation to load at most once, plays whatever has already loaded, and re-arms an auto-stop
 * 900ms later on the main thread. The loadFlags bits record which loads have been requested. Each
 * load callback holds weak references and calls start() again when the file arrives, unless stop()
 * has cleared its restartOnLoad flag. When the view is detached, the child views, callbacks and
 * flags are torn down, so the next start() builds and loads everything again.
 */
package com.zenmelin.oao.module.game.story.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import app.util2.LogUtils
import app.util2.SvgaAnimationHelper
import app.util2.SvgaLoadListener
import com.zenmelin.oao.R
import com.zenmelin.oao.util.applySvgaBounds
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import java.lang.ref.WeakReference

class WaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Set to true by start() and to false by stop().
     */
    var animating = false
    private val handler: Handler
    private var waveView: SVGAImageView? = null
    private var circleView: SVGAImageView? = null
    private val circlePath: String?
    private var wavePath = "audio_wave.svga"
    /**
     * Base value 1. Bit 4 means the circle load was requested and bit 2 means the wave load was
     * requested. Reset to 1 on detach.
     */
    private var loadFlags = 1
    /**
     * -1 means no size has been set; only positive values resize the drawables.
     */
    private var waveSize = -1
    private var circleLoader: WaveLoadCallback? = null
    private var waveLoader: WaveLoadCallback? = null

    init {
        // Bound to the main looper, so the delayed stop touches the views on the UI thread.
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // delayed auto stop posted by start()
                if (9376 == msg.what) {
                    stop()
                }
            }
        }
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveView, defStyleAttr, 0)
        // The wave falls back to a bundled asset, while a missing circlePath leaves the circle
        // layer out entirely.
        wavePath = typedArray.getString(R.styleable.WaveView_wavePath) ?: "audio_wave.svga"
        circlePath = typedArray.getString(R.styleable.WaveView_circlePath)
        typedArray.recycle()
    }

    fun start() {
        val path = circlePath
        // Views are created lazily and sized to MATCH_PARENT. The circle is added first, so it
        // draws under the wave.
        if (circleView == null && !path.isNullOrEmpty()) {
            val view = SVGAImageView(context).apply {
                fillMode = SVGAImageView.FillMode.Backward
                clearsAfterStop = false
                loops = -1
            }
            circleView = view
            addView(view, -1, -1)
        }
        val wave = wavePath
        if (waveView == null && wave.isNotEmpty()) {
            val view = SVGAImageView(context).apply {
                fillMode = SVGAImageView.FillMode.Backward
                clearsAfterStop = false
                loops = -1
            }
            waveView = view
            addView(view, -1, -1)
        }

        // bit 4: circle animation requested, bit 2: wave animation requested
        if (circleView?.drawable == null && !path.isNullOrEmpty() && loadFlags and 4 != 4) {
            val l = WaveLoadCallback(circleView!!, true, this@WaveView, waveSize)
            circleLoader = l
            SvgaAnimationHelper.play(path, false, l)
            this.loadFlags = loadFlags or 4
        }

        if (waveView?.drawable == null && wave.isNotEmpty() && loadFlags and 2 != 2) {
            val l = WaveLoadCallback(waveView!!, true, this@WaveView, waveSize)
            waveLoader = l
            SvgaAnimationHelper.play(wave, false, l)
            this.loadFlags = loadFlags or 2
        }

        val flags = loadFlags
        // Plays a layer only when its load was requested, its drawable has arrived and it is not
        // already running.
        if (flags and 2 == 2 && waveView?.drawable != null && waveView?.isAnimating == false) {
            waveView?.startAnimation()
        }
        if (flags and 4 == 4 && circleView?.drawable != null && circleView?.isAnimating == false) {
            circleView?.startAnimation()
        }

        // Each call pushes the auto-stop back. Calls at t=0 and t=500ms stop the animation at
        // 1400ms, so the caller must keep calling start() to keep it going.
        if (handler.hasMessages(9376)) {
            handler.removeMessages(9376)
        }
        handler.sendEmptyMessageDelayed(9376, 900L)
        animating = true
    }

    fun stop() {
        this.animating = false
        waveView?.takeIf { it.isAnimating }?.stopAnimation(true)
        // Stops a load that is still pending from restarting the animation through start() when it
        // completes.
        waveLoader?.restartOnLoad = false

        circleView?.takeIf { it.isAnimating }?.stopAnimation(true)
        circleLoader?.restartOnLoad = false
    }

    override fun onDetachedFromWindow() {
        stop()
        // Clearing the target reference means a late callback cannot put a drawable into a view
        // that has been removed.
        circleLoader?.targetView?.clear()
        circleLoader = null
        waveLoader?.targetView?.clear()
        waveLoader = null
        removeAllViews()
        waveView = null
        circleView = null
        loadFlags = 1
        super.onDetachedFromWindow()
    }

    /**
     * Stored for later loads and pushed to both callbacks, then applied right away to any
     * drawables already loaded.
     */
    fun setWaveSize(size: Int) {
        waveSize = size
        waveLoader?.waveSize = size
        circleLoader?.waveSize = size
        circleView?.let { view ->
            view.drawable?.let { it.applySvgaBounds(size, view.scaleType) }
        }
        waveView?.let { view ->
            view.drawable?.let { it.applySvgaBounds(size, view.scaleType) }
        }
    }

    /**
     * Holds its views only through weak references, so a pending load does not keep a detached
     * view alive. The scale type is captured once, when the callback is created.
     */
    class WaveLoadCallback(
        view: SVGAImageView,
        @JvmField var restartOnLoad: Boolean,
        waveView: WaveView,
        @JvmField var waveSize: Int
    ) : SvgaLoadListener {
        @JvmField
        val targetView: WeakReference<SVGAImageView> = WeakReference(view)
        @JvmField
        val view: WeakReference<WaveView>
        @JvmField
        val scaleType = view.scaleType

        override fun onComplete(videoItem: SVGAVideoEntity) {

            val drawable: Drawable = SVGADrawable(videoItem)
            // The drawable bounds are set only for a positive size; -1, zero and negative sizes
            // keep the default bounds.
            if (waveSize != -1 && waveSize > 0) {
                drawable.applySvgaBounds(waveSize, scaleType)
            }
            targetView.get()?.setImageDrawable(drawable)
            if (restartOnLoad) {
                // Re-enters start(), which now finds the drawable set and starts this layer
                // playing.
                view.get()?.let { waveView ->
                    waveView.start()
                }
            }
        }

        override fun onError(e: Throwable) {
            LogUtils.debugFormat("WaveView", "wave anim load error")
        }

        init {
            this.view = WeakReference(waveView)
        }
    }

    companion object {
        const val NONE = 0
    }
}
