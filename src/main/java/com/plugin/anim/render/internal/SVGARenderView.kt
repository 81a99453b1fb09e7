/*
 * A view that plays SVGA files through SVGAImageView behind the AnimPlayer interface. setSource
 * picks a network, asset or local-file load by the source's prefix. It hands parsing to SVGAParser
 * with a SvgaParseCallback that holds the view and a weak reference to it. Its result means a load
 * was started, not that it finished. Playback starts on attach in list mode or with autoplay.
 * Private members of SVGAImageView are reached by reflection, and listener events pass through
 * SvgaCallbackAdapter.
 */
package com.plugin.anim.render.internal

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import app.anim.AnimListener
import app.anim.AnimPlayer
import app.anim.DynamicValueProvider
import app.anim.SvgaParseCallback
import app.anim.api.ScaleMode
import app.util.AppUtils
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.File
import java.io.FileInputStream
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.net.URL

@Suppress("unused")
class SVGARenderView @JvmOverloads internal constructor(
    context: Context, attrs: AttributeSet? = null
) : SVGAImageView(context, attrs), AnimPlayer {

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    var mReplaceMap: Map<String, DynamicValueProvider?>? = null
    var listener: AnimListener? = null
        private set
    /**
     * In list mode the view keeps its frame after stop and after detach; leaving list mode makes
     * it clear in both cases.
     */
    internal var useInList = true
        set(value) {
            clearsAfterStop = !value
            clearsAfterDetached = !value
            field = value
        }
    /**
     * Defaults to true, and matters on attach only when useInList is false.
     */
    private var autoPlay = true

    fun setListener(listener: AnimListener) {
        this.listener = listener
        // Each call replaces the callback, so only the latest listener gets events.
        callback = SvgaCallbackAdapter(listener)
    }

    // SVGAImageView.startAnimation(SVGAVideoEntity) is private, so it is reached by reflection
    fun startAnimationSafely(videoItem: SVGAVideoEntity) {
        try {
            val method = SVGAImageView::class.java.getDeclaredMethod("startAnimation", SVGAVideoEntity::class.java)
            method.isAccessible = true
            // If the lookup or the call throws, the listener gets onFailure with "start error".
            method.invoke(this, videoItem)
        } catch (e: Exception) {
            e.printStackTrace()
            this.listener?.onFailure(Throwable("start error"))
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if(!isAnimating){
            // List mode starts an idle view on every attach, whatever autoPlay says.
            if (useInList) {
                startAnimation()
            } else if (autoPlay) {
                startAnimation()
            }
        }
    }


    override fun setAnimLoop(loop: Boolean) {
        // Looping sets loops to 0; otherwise 1 gives a single pass.
        loops = if (loop) 0 else 1
    }

    override fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
        try {
            val autoPlayField: Field = SVGAImageView::class.java.getDeclaredField("mAutoPlay")
            autoPlayField.isAccessible = true
            // Mirrors the flag into SVGAImageView's private mAutoPlay; if that fails it is only
            // logged, and the local flag still holds.
            autoPlayField.set(this, autoPlay)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setCurrentFrame(index: Int) {
        // Passes true as stepToFrame's play flag.
        this.stepToFrame(index,true)
    }

    override fun setReplaceMap(replaces: Map<String, DynamicValueProvider>) {
        this.mReplaceMap = replaces
    }

    override fun setScaleMode(scale: ScaleMode) {
        this.scaleType = when(scale){
            ScaleMode.None -> ImageView.ScaleType.FIT_START
            ScaleMode.LetterBox -> ImageView.ScaleType.FIT_CENTER
            ScaleMode.Stretch -> ImageView.ScaleType.FIT_XY
            ScaleMode.Zoom -> ImageView.ScaleType.CENTER_CROP
        }
    }

    override fun isPlaying2(): Boolean = isAnimating

    override fun stop() {
        stopAnimation()
    }

    override fun play2() {
        startAnimation()
    }

    override fun release() {
        // Drops both listener references; any running animation is left as it is.
        callback = null
        listener = null
    }

    @SuppressLint("NewApi")
    override fun setSource(source: Any?): Boolean {
        var isSuccess = false
        val path= source?.toString()
        if (!path.isNullOrEmpty()) {
            val weak = WeakReference(this)
            val parser = SVGAParser(context)
            if (path.startsWith("http://") || path.startsWith("https://")) {
                parser.decodeFromURL(URL(path), SvgaParseCallback(this, weak))
                // True as soon as the request is issued; the outcome arrives through the callback.
                isSuccess = true
            } else if (path.startsWith("assets://")) {
                val assetPath = path.substring("assets://".length, path.length)
                try {
                    parser.parse(
                        assetPath, SvgaParseCallback(this, weak)
                    )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    this.listener?.onFailure(Throwable("parser error"))
                }
                // Set whether or not parse threw; a throw has already been reported through
                // onFailure.
                isSuccess = true
            } else {
                // For a local path that does not exist, the method returns false and no listener
                // is called.
                if (AppUtils.fileExists(path)) {
                    parser.parse(
                        FileInputStream(File(path)),
                        SVGACache.buildCacheKey(path),
                        SvgaParseCallback(this, weak),
                        true
                    )
                    isSuccess = true
                }
            }
        }
        return isSuccess
    }


}
