/*
 * Wraps several animation players behind one FrameLayout that itself acts as an AnimPlayer.
 * setSource picks a renderer from the source's type and the file extension of its last path
 * segment, but only when that player's library class can be loaded, and it stops and releases the
 * previous renderer first. Each renderer reports back to this view as its AnimListener, and the
 * view passes those events on to its own listener set. Calls that arrive while no renderer exists
 * are queued in lazyTasks and replayed at the end of the next setSource.
 */
package com.plugin.anim.render

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.anim.AnimListener
import app.anim.AnimPlayer
import app.anim.DynamicValueProvider
import app.anim.GlideImageLoader
import app.anim.LottieAnimView
import app.anim.YyEvaAnimView
import com.airbnb.lottie.LottieAnimationView
import com.opensource.svgaplayer.SVGAImageView
import com.plugin.anim.render.internal.ImageRenderView
import com.plugin.anim.render.internal.PAGLargeRenderView
import com.plugin.anim.render.internal.PAGLiteRenderView
import com.plugin.anim.render.internal.SVGARenderView
import com.plugin.animatable.render.R
import com.yy.yyeva.view.EvaAnimViewV3
import app.anim.api.ImageLoader
import app.anim.api.ScaleMode
import java.util.concurrent.CopyOnWriteArraySet
import org.libpag.PAGImageView
import org.libpag.PAGView

class UIAnimatableView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), AnimPlayer, AnimListener {
    /**
     * The set ignores duplicates, and iteration works on a snapshot, so a listener may add or
     * remove listeners from inside a callback.
     */
    private val listeners: CopyOnWriteArraySet<AnimListener> by lazy {
        CopyOnWriteArraySet<AnimListener>()
    }
    /**
     * Last value given to setSource; it is compared with the next call so that an equal source
     * returns early without rebuilding anything.
     */
    private var source: Any? = null
    /**
     * Kept here because setSource pushes it to every new renderer, using an empty map when this is
     * null.
     */
    private var replaceMap: Map<String, DynamicValueProvider>? = null

    private var autoPlay = true

    /**
     * Read when a PAG renderer is chosen (true gives PAGLiteRenderView, false gives
     * PAGLargeRenderView), copied into a new SVGARenderView, and checked on detach; changing it
     * later does not affect a renderer that already exists.
     */
    var useInList = true
    private var animLoop = true
    private var scaleMode = ScaleMode.LetterBox

    var renderer: AnimPlayer? = null

    /**
     * Read only when an ImageRenderView is built, so it must be set before the source that creates
     * the image renderer.
     */
    private var imageLoader: ImageLoader? = GlideImageLoader.createIfAvailable()

    /**
     * Calls made while renderer is null; they are replayed and cleared by setSource, and cleared
     * by onFinish and by stop when a renderer exists.
     */
    val lazyTasks: ArrayList<UIAnimatableView.() -> Unit> = arrayListOf()

    init {
        context.obtainStyledAttributes(attrs, R.styleable.UIAnimatableView).apply {
            autoPlay = getBoolean(R.styleable.UIAnimatableView_animatable_autoPlay, autoPlay)
            animLoop = getBoolean(R.styleable.UIAnimatableView_animatable_loop, animLoop)
            useInList = getBoolean(R.styleable.UIAnimatableView_animatable_useInList, useInList)
            val fileId = getResourceId(R.styleable.UIAnimatableView_animatable_src, -1)
            // Default 1 maps to LetterBox; any value outside 0 to 3 leaves the LetterBox default
            // unchanged.
            val scale = getInt(R.styleable.UIAnimatableView_animatable_scaleModel, 1)
            when (scale) {
                0 -> scaleMode = ScaleMode.None
                1 -> scaleMode = ScaleMode.LetterBox
                2 -> scaleMode = ScaleMode.Stretch
                3 -> scaleMode = ScaleMode.Zoom
            }
            when {
                hasValue(R.styleable.UIAnimatableView_animatable_filePath) -> {
                    val path = getString(R.styleable.UIAnimatableView_animatable_filePath)
                    setSource("assets://${path.orEmpty()}")
                }

                // A resource id is an Int, not a String, so setSource sends it to the image
                // renderer.
                fileId != -1 -> {
                    setSource(fileId)
                }
            }
        }.recycle()
        // Applies the parsed mode to a renderer created above, or queues it if no source was set.
        setScaleMode(scaleMode)
    }

    fun addListener(listener: AnimListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    /**
     * Builds the renderer but does not attach it; setSource adds it as a child when its parent is
     * null.
     */
    fun switchToImageRender() {
        renderer?.apply {
            stop()
            release()
        }
        removeAllViews()
        renderer = ImageRenderView(context, imageLoader)
    }

    /**
     * Pending lazy tasks are dropped once an animation finishes.
     */
    override fun onFinish() {
        lazyTasks.clear()
        listeners.forEach {
            it.onFinish()
        }
    }

    override fun onFailure(throwable: Throwable) {
        listeners.forEach {
            it.onFailure(throwable)
        }
    }

    override fun onStart() {
        listeners.forEach {
            it.onStart()
        }
    }

    override fun onRepeat() {
        listeners.forEach {
            it.onRepeat()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * Outside lists, detaching frees the player and forgets source and replaceMap, so setting the
     * same source after reattaching builds a renderer again instead of returning early; release
     * also empties the listener set.
     */
    override fun onDetachedFromWindow() {
        if (!useInList) {
            release()
            source = null
            replaceMap = null
        }
        super.onDetachedFromWindow()
    }

    override fun setAnimLoop(loop: Boolean) {
        animLoop = loop
        renderer?.let {
            it.setAnimLoop(loop)
        } ?: lazyTasks.add {
            setAnimLoop(loop)
        }
    }

    override fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
        renderer?.let {
            it.setAutoPlay(autoPlay)
            // Starts playback at once when auto-play is turned on for a renderer that is not
            // already running.
            if (autoPlay && renderer?.isPlaying2() != true) {
                renderer?.play2()
            }
        } ?: lazyTasks.add {
            setAutoPlay(autoPlay)
        }
    }

    override fun setCurrentFrame(frame: Int) {
        renderer?.let {
            it.setCurrentFrame(frame)
        } ?: lazyTasks.add {
            setCurrentFrame(frame)
        }
    }

    fun setImageLoader(imageLoader: ImageLoader?) {
        this.imageLoader = imageLoader
    }

    /**
     * Not queued: the stored map is applied at the next setSource.
     */
    override fun setReplaceMap(replaceMap: Map<String, DynamicValueProvider>) {
        this.replaceMap = replaceMap
        renderer?.let {
            it.setReplaceMap(replaceMap)
        }
    }

    override fun setScaleMode(mode: ScaleMode) {
        scaleMode = mode
        renderer?.let {
            it.setScaleMode(mode)
        } ?: lazyTasks.add {
            setScaleMode(mode)
        }
    }

    /**
     * Each accessor below casts the current renderer and gives null when it is a different type or
     * absent.
     */
    val EVAImageView: EvaAnimViewV3?
        get() = renderer as? EvaAnimViewV3
    val ImageView: ImageView?
        get() = renderer as? ImageView

    val LottieView: LottieAnimationView?
        get() = renderer as? LottieAnimationView

    val MainView: AnimPlayer?
        get() = renderer
    val PAGImageView: PAGImageView?
        get() = renderer as? PAGImageView
    val PAGView: PAGView?
        get() = renderer as? PAGView
    val SVGAView: SVGAImageView?
        get() = renderer as? SVGAImageView

    /**
     * False when no renderer exists.
     */
    override fun isPlaying2(): Boolean {
        return renderer != null && renderer?.isPlaying2() == true
    }

    /**
     * 暂停播放
     */
    override fun stop() {
        // Stopping a live renderer also discards queued tasks, so an earlier queued play2 cannot
        // start it afterwards.
        renderer?.let {
            lazyTasks.clear()
            it.stop()
        } ?: lazyTasks.add {
            stop()
        }
    }

    /**
     * Listeners are cleared but renderer is kept, so a later setSource may reuse it.
     */
    override fun release() {
        listeners.clear()
        renderer?.release()
    }

    override fun play2() {
        renderer?.let {
            it.play2()
        } ?: lazyTasks.add {
            play2()
        }
    }

    override fun setSource(source: Any?): Boolean {
        source?.toString()
        // Equal sources return true without touching the renderer or notifying listeners.
        if (this.source == source) return true
        this.source = source
        // return@run only leaves this selection block; configuration below still runs.
        run {
            if (source is String) {
                // Each player is only used when its library is on the classpath
                if (source.isNotEmpty() && (try {
                        Class.forName("com.opensource.svgaplayer.SVGAImageView")
                        true
                    } catch (e: Exception) {
                        false
                    }) && source.substringAfterLast("/").endsWith(".svga")
                ) {
                    if (renderer !is SVGARenderView) {
                        renderer?.apply {
                            stop()
                            release()
                        }
                        removeAllViews()
                        // This view becomes the renderer's listener so its events reach the
                        // listeners set.
                        renderer = SVGARenderView(context).apply {
                            useInList = this@UIAnimatableView.useInList
                            setListener(this@UIAnimatableView)
                        }
                    }
                    return@run
                }
                if (source.isNotEmpty() && (try {
                        Class.forName("com.airbnb.lottie.LottieAnimationView")
                        true
                    } catch (e: Exception) {
                        false
                    }) && (source.substringAfterLast("/").endsWith(".json") || source.substringAfterLast("/").endsWith(".zip"))
                ) {
                    if (renderer !is LottieAnimView) {
                        renderer?.apply {
                            stop()
                            release()
                        }
                        removeAllViews()
                        renderer = LottieAnimView(context).apply {
                            addAnimListener(this@UIAnimatableView)
                        }
                    }
                    return@run
                }
                if (source.isNotEmpty() && source.substringAfterLast("/").endsWith(".pag") && (try {
                        Class.forName("org.libpag.PAGView")
                        true
                    } catch (e: Exception) {
                        false
                    }) && !source.startsWith("http")
                ) {
                    if (useInList) {
                        if (renderer !is PAGLiteRenderView) {
                            renderer?.apply {
                                stop()
                                release()
                            }
                            removeAllViews()
                            renderer = PAGLiteRenderView(context).apply {
                                addAnimationListener(this@UIAnimatableView)
                            }
                        }
                    } else {
                        if (renderer !is PAGLargeRenderView) {
                            renderer?.apply {
                                stop()
                                release()
                            }
                            removeAllViews()
                            renderer = PAGLargeRenderView(context).apply {
                                addAnimationListener(this@UIAnimatableView)
                            }
                        }
                    }
                    return@run
                }
                // Sources starting with "http" skip this branch and fall through to the image
                // renderer.
                if (source.isNotEmpty() && source.substringAfterLast("/").endsWith(".mp4") && (try {
                        Class.forName("com.yy.yyeva.EvaAnimPlayer")
                        true
                    } catch (e: Exception) {
                        false
                    }) && !source.startsWith("http")
                ) {
                    if (renderer !is YyEvaAnimView) {
                        renderer?.apply {
                            stop()
                            release()
                        }
                        removeAllViews()
                        renderer = YyEvaAnimView(context).apply {
                            addAnimListener(this@UIAnimatableView)
                        }
                    }
                    return@run
                }
                // Any other non-empty string, such as a URL or an image path, goes to the image
                // renderer; an empty string drops the renderer entirely.
                if (source.toString().isNotEmpty()) {
                    if (renderer !is ImageRenderView) {
                        switchToImageRender()
                    }
                } else {
                    renderer?.release()
                    removeAllViews()
                    renderer = null
                }
            } else if (source == null) {
                renderer?.release()
                removeAllViews()
                renderer = null
            } else if (renderer !is ImageRenderView) {
                switchToImageRender()
            }
        }
        renderer?.setReplaceMap(replaceMap ?: emptyMap())
        // A null renderer counts as failure; for example, setSource("") leaves renderer null, so
        // result is false.
        val result = renderer?.setSource(source) ?: false
        if (!result) {
            listeners.forEach {
                it.onFailure(Throwable("动画初始化失败 $source"))
            }
        }
        // Settings are pushed directly to the renderer so that it holds the current loop,
        // auto-play and scale before queued tasks run.
        renderer?.setAutoPlay(autoPlay)
        renderer?.setAnimLoop(animLoop)
        renderer?.setScaleMode(scaleMode)

        // 执行延迟任务
        val copy = ArrayList(lazyTasks)
        // Iterates a copy because a replayed task adds itself back to lazyTasks when renderer is
        // still null; those re-added tasks are then removed by the clear below.
        val iterator = copy.listIterator()
        while (iterator.hasNext()) {
            iterator.next()(this)
            iterator.remove()
        }
        lazyTasks.clear()

        val view = renderer as? View
        // A newly created renderer is only attached here and is not played; playback is left to
        // the auto-play flag it received above. An attached, reused renderer is started if
        // auto-play is on.
        if (view != null && view.parent == null) {
            addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        } else if (autoPlay && renderer?.isPlaying2() != true) {
            renderer?.play2()
        }
        return result
    }

    /**
     * Replaces every registered listener with this one, or removes them all when it is null.
     */
    fun setAnimListener(listener: AnimListener?) {
        listeners.clear()
        listener?.let { addListener(it) }
    }
}
