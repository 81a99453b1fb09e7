/*
 * Plays an animation by choosing a render engine from the source given to setAnimationPath,
 * installing that engine into this ViewGroup and passing its callbacks on to registered listeners.
 * Kinds are tried in the order SVGA, PAG, EVA, then a PNG path or a Number for the image engine,
 * and each library's presence is checked once and remembered in Renders. The started flag records
 * that playback was requested, so attaching to a window can start an engine that is not running.
 * Detaching stops the engine, drops the listeners and the engine reference, so no engine exists
 * until setAnimationPath is called again.
 */
package com.peldanex.player

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.Keep
import app.eva.EvaRenderEngine
import app.eva.ImageRenderEngine
import app.eva.PagRenderEngine
import app.eva.SvgaRenderEngine
import app.image.ImageLoader2
import com.peldanex.player.render.IAERenderEngine
import com.peldanex.player.render.RenderLogger
import com.peldanex.player.render.RenderViewListener
import com.peldanex.player.render.Renders
import com.opensource.svgaplayer.SVGAImageView
import java.io.File
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import org.libpag.PAGView

@Keep
class AERenderView : ViewGroup, RenderViewListener {

    var imageLoader: ImageLoader2? = null
    /**
     * Checked against the new path's kind to decide whether the current engine is replaced; clear
     * resets it to null.
     */
    private var lastPath: Any? = null

    /**
     * Set by startAnimation and by autoPlay in setAnimationPath, cleared by stopAnimation and
     * clear; onAttachedToWindow reads it.
     */
    private var started = false
    private var renderView: IAERenderEngine? = null

    private val paint = Paint()
    private val r = Rect()

    /**
     * A copy-on-write list lets a listener add or remove listeners from inside a callback while
     * forEach is iterating.
     */
    private val renderListeners by lazy {
        CopyOnWriteArrayList<RenderViewListener>()
    }

    /**
     * Kept so that each engine installed later by setAnimationPath gets it too; null leaves the
     * engine's own default.
     */
    private var scaleType: ImageView.ScaleType? = null


    /// AERenderView 可以提供的开箱即用属性
    private var autoPlay = true
    /**
     * Copied into the SVGA engine only when that engine is created, so later changes do not reach
     * an engine already installed.
     */
    var clearsAfterDetached = true
    var clearsAfterStop = true
    private var repeatCount = 0


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // Defaults are 0 loops, clearsAfterStop true and autoPlay true.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.AERenderView, 0, 0)
        repeatCount = typedArray.getInt(R.styleable.AERenderView_loops, 0)
        clearsAfterStop = typedArray.getBoolean(R.styleable.AERenderView_clearsAfterStop, true)
        autoPlay = typedArray.getBoolean(R.styleable.AERenderView_autoPlay, true)
        typedArray.getString(R.styleable.AERenderView_source)?.run {
            trim().let {
                if (it.isEmpty()) null else this
            }
        }?.run {
            setAnimationPath("assets://$this")
        }
        typedArray.recycle()
        // Edit mode turns drawing on so onDraw can paint the preview placeholder.
        if (isInEditMode) {
            setWillNotDraw(!isInEditMode)
        }
    }


    fun addRenderListener(listener: RenderViewListener) {
        renderListeners.add(listener)
    }

    /**
     * The engine is told to clear but stays in renderView; the image loader and play intent are
     * dropped.
     */
    fun clear() {
        renderView?.clear(this)
        imageLoader = null
        lastPath = null
        started = false
    }

    /**
     * Each engine callback is passed to every registered listener.
     */
    override fun onAnimationEnd(engine: IAERenderEngine) {
        renderListeners.forEach {
            it.onAnimationEnd(engine)
        }
    }

    override fun onAnimationError(code: Int, msg: String?) {
        renderListeners.forEach {
            it.onAnimationError(code, msg)
        }
    }

    override fun onAnimationRepeat(engine: IAERenderEngine) {
        renderListeners.forEach {
            it.onAnimationRepeat(engine)
        }
    }

    override fun onAnimationStart(engine: IAERenderEngine) {
        renderListeners.forEach {
            it.onAnimationStart(engine)
        }
    }


    /**
     * Restarts playback only if it was requested and the engine is not already animating.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        renderView?.onAttachedToWindow()
        if (renderView?.isAnimating() == false && started) {
            renderView?.startAnimation()
        }
    }

    /**
     * The engine gets its detach call before it is stopped with clearing, and only then are the
     * listeners and the engine reference dropped.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        renderView?.onDetachedFromWindow()
        renderView?.isAnimating()?.run {
            if (this) {
                renderView?.stopAnimation(true)
            }
        }
        renderListeners.clear()
        imageLoader = null
        renderView = null
    }

    /**
     * The preview shows a translucent grey fill and a "?" sized to the clip height. r is reused,
     * first for the clip bounds and then for the glyph bounds, so the clip width and height are
     * saved before it is overwritten.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isInEditMode) {
            canvas.drawARGB(30, 223, 223, 223)
            val letter = "?"
            paint.setARGB(0xff, 200, 200, 200)
            paint.textAlign = Paint.Align.CENTER
            canvas.getClipBounds(r)
            paint.textSize = r.height().toFloat()

            val cHeight = r.height()
            val cWidth = r.width()
            paint.textAlign = Paint.Align.LEFT
            paint.getTextBounds(letter, 0, letter.length, r)
            val x = cWidth / 2f - r.width() / 2f - r.left
            val y = cHeight / 2f + r.height() / 2f - r.bottom
            canvas.drawText(letter, x, y, paint)
        }
    }

    /**
     * Every child is placed at the top-left at its measured size; the given bounds are not used.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount == 0) {
            return
        }
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            childView.layout(0, 0, childView.measuredWidth, childView.measuredHeight)
        }
    }

    /**
     * With no children the spec sizes are taken as given; otherwise the largest child width and
     * the largest height are used, so children of 100x40 and 60x80 give 100x80.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mWidth: Int
        val mHeight: Int
        if (childCount == 0) {
            mWidth = MeasureSpec.getSize(widthMeasureSpec)
            mHeight = MeasureSpec.getSize(heightMeasureSpec)
        } else {
            var cWidth = 0
            var cHeight = 0
            for (i in 0 until childCount) {
                val childView = getChildAt(i)
                measureChild(childView, widthMeasureSpec, heightMeasureSpec)
                val childWidth = childView.measuredWidth
                cWidth = if (childWidth >= cWidth) childWidth else cWidth
                val childHeight = childView.measuredHeight
                cHeight = if (childHeight >= cHeight) childHeight else cHeight
            }
            mWidth = cWidth
            mHeight = cHeight
        }
        setMeasuredDimension(mWidth, mHeight)
    }

    fun onPause() {
        renderView?.onPause()
    }

    fun onResume() {
        renderView?.onResume()
    }

    fun removeRenderListener(listener: RenderViewListener) {
        renderListeners.remove(listener)
    }

    /**
     * Tries each kind in turn. If a kind matches but its library is missing, the later kinds are
     * still tried.
     */
    fun setAnimationPath(newPath: Any?) {
        var finalPath = newPath
        var finished = false


        /// 适配优先级：Svga > Pag > Eva > Image
        Renders.run {

            if (isSvga(finalPath)) {
                // 首次使用时检测对应的库是否可用
                if (svgaAvailable == null) {
                    svgaAvailable = try {
                        SVGAImageView::class.java
                        true
                    } catch (e: Throwable) {
                        false
                    }
                }
                if (svgaAvailable == true) {
                    if (!isSvga(lastPath)) {
                        renderView?.clear(this@AERenderView)
                        // The clear flags are set before setupRenderView attaches the engine to
                        // this view.
                        SvgaRenderEngine().apply {
                            clearAfterStop = this@AERenderView.clearsAfterStop
                            clearAfterDetached = this@AERenderView.clearsAfterDetached
                            renderView = this
                            setupRenderView(this@AERenderView)
                        }
                    }
                    finished = true
                }
            }
            if (!finished && isPag(finalPath)) {
                if (pagAvailable == null) {
                    pagAvailable = try {
                        PAGView::class.java
                        true
                    } catch (e: Throwable) {
                        false
                    }
                }
                if (pagAvailable == true) {
                    if (!isPag(lastPath)) {
                        renderView?.clear(this@AERenderView)
                        renderView = PagRenderEngine()
                        renderView?.setupRenderView(this@AERenderView)
                    }
                    finished = true
                }
            }


            if (!finished && isEva(finalPath)) {
                if (evaAvailable == null) {
                    evaAvailable = try {
                        // EVA is probed by class name, so only an Exception such as
                        // ClassNotFoundException is caught here.
                        Class.forName("com.yy.yyeva.EvaAnimPlayer")
                        true
                    } catch (e: Exception) {
                        false
                    }
                }
                if (evaAvailable == true) {
                    if (!isEva(lastPath)) {
                        renderView?.clear(this@AERenderView)
                        renderView = EvaRenderEngine().apply {
                        }
                        renderView?.setupRenderView(this@AERenderView)
                    }
                    finished = true
                }

            }

            // The extension check ignores case, so "a.png" or a File "b.PNG" qualifies, and so
            // does any Number. Unlike the other kinds, the image engine is recreated on every call
            // and takes the current imageLoader.
            if (!finished && (finalPath is String && finalPath.substringAfterLast(".", "").uppercase(
                    Locale.getDefault()
                ) == "PNG" || (finalPath is File && finalPath.extension.uppercase(Locale.getDefault()) == "PNG")
                        || finalPath is Number)
            ) {

                renderView?.clear(this@AERenderView)
                ImageRenderEngine().run {
                    delegate = imageLoader
                    renderView = this
                    setupRenderView(this@AERenderView)

                    finished = true
                }
            }

        }


        // Applied to whichever engine is current, before the failure branch below may drop it.
        renderView?.setRepeatCount(repeatCount)
        scaleType?.apply {
            renderView?.setScaleType(this)
        }

        RenderLogger.log("资源地址 newPath:$newPath")
        // When no kind matched, the engine is cleared and dropped, and listeners receive error
        // code -1 with a null message.
        if (!finished) {
            renderView?.clear(this)
            renderView = null
            onAnimationError(-1, null)
        } else {
            // The listener is set before the path, so callbacks raised while loading reach this
            // view.
            renderView?.setRenderListener(this)
            renderView?.setAnimationPath(finalPath)


            // started is set even while detached, so playback begins once the view is attached.
            if (autoPlay) {
                started = true
                if (isAttachedToWindow) {
                    startAnimation()
                }
            }
        }

    }


    /**
     * Stored for engines installed later and pushed to the current one.
     */
    fun setRepeatCount(repeatCount: Int) {
        this.repeatCount = repeatCount
        renderView?.setRepeatCount(repeatCount)
    }

    /**
     * Like setRepeatCount, stored and also applied to the current engine.
     */
    fun setScaleType(type: ImageView.ScaleType) {
        this.scaleType = type
        renderView?.setScaleType(type)
    }

    /**
     * started becomes true even when there is no engine, so a later attach can still start one.
     */
    fun startAnimation() {
        if (renderView?.isAnimating() == false) {
            renderView?.startAnimation()
        }
        started = true
    }

    /**
     * The parameter hides the clearsAfterStop property and defaults to true whatever that property
     * holds.
     */
    fun stopAnimation(clearsAfterStop: Boolean = true) {
        if (renderView?.isAnimating() == true) {
            renderView?.stopAnimation(clearsAfterStop)
        }
        started = false
    }


}
