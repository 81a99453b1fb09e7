/*
 * Shows either an SVGA animation or a static image in one SVGAImageView, choosing by the path it
 * is given, and keeps an animation playing across detach and reattach. setPath sends paths ending
 * in ".svga" to setSvgA, which plays them through SvgaAnimationHelper, and sends everything else
 * to setImage, which loads it with Glide. The resumeOnAttach flag is the state these share:
 * setSvgA turns it on, setImage turns it off, and onAttachedToWindow reads it to decide whether to
 * restart playback.
 */
package com.zenmelin.oao.widget

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import app.image.transform.GlideApp
import app.image3.ImageUrlBuilder
import app.image3.ImageUrlBuilder.Companion.buildUrl
import app.util2.LogUtils
import app.util2.SvgaAnimationHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zenmelin.oao.util.GlideImageUtils
import com.opensource.svgaplayer.SVGAImageView
import java.io.File

class SVGAImageRecycleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : SVGAImageView(context, attrs, defStyle) {
    /**
     * Set by setSvgA and cleared by setImage, so a reattached view showing a static image does not
     * restart an earlier animation.
     */
    private var resumeOnAttach: Boolean = true


    init {
        // Both clears are off so the loaded animation stays in the view after detach or stop,
        // leaving onAttachedToWindow something to restart.
        clearsAfterDetached = false
        clearsAfterStop = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LogUtils.debugMessage("SVGAImageRecycleView--恢复播放--$resumeOnAttach--${!isAnimating}")
        // Restarts only when the last load was SVGA and playback is not already running, so
        // repeated attaches do not start it twice.
        if (resumeOnAttach && !isAnimating) {
            startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun setImage(data: String?) {
        // The flag is cleared and the animation stopped first so a reattach cannot bring back an
        // older SVGA; the drawable is cleared so the old frame does not show while Glide loads.
        this.resumeOnAttach = false
        stopAnimation()

        setImageDrawable(null)

        if (!GlideImageUtils.isContextAlive(context)) return

        when {
            data is String && (data.startsWith("http://") || data.startsWith("https://")) -> {
                Glide.with(this)
                    .load(
                        ImageUrlBuilder(data).apply {
                            appendWebp()
                        }.buildUrl()
                    )
                    .apply(
                        RequestOptions().placeholder(0).fallback(0).error(0)
                    ).into(this)
            }
            else -> {
                // Other models load only when the context is not an Activity that is finishing or
                // destroyed.
                if (context == null) return
                if (context is Activity) {
                    val activity = context as Activity
                    if (activity.isFinishing || activity.isDestroyed) return
                }
                val model: Any? = data
                GlideApp.withView(this)
                    .run {
                        // Picks the load overload matching the model's runtime type; a null data
                        // reaches else.
                        when (model) {
                            is String -> load(model)
                            is Int -> load(model)
                            is Uri -> load(model)
                            is File -> load(model)
                            is Drawable -> load(model)

                            is Bitmap -> load(model)
                            is ByteArray -> load(model)
                            else -> load(model)
                        }
                    }
                    .apply(
                        RequestOptions().placeholder(0).fallback(0).error(0)
                    ).into(this)
            }
        }
    }

    /**
     * Last path passed to setSvgA; setImage and the empty-path branches leave it unchanged.
     */
    private var currentPath: String? = null

    fun setPath(svgaPath: String?) {
        // A null or empty path clears the view without touching resumeOnAttach.
        if (svgaPath.isNullOrEmpty()) {
            LogUtils.debugMessage("SVGAImageRecycleView--空地址停止播放--setPath")
            stopAnimation()
            setImageDrawable(null)
            return
        }

        // Dispatch is by suffix only and is case-sensitive: "a.svga" plays as an animation, while
        // "a.SVGA" or a URL with a query after ".svga" goes to setImage.
        if (svgaPath.endsWith(".svga")) {
            setSvgA(svgaPath)
        } else {
            setImage(svgaPath)
        }

    }

    fun setSvgA(svgaPath: String?) {
        // Set before the empty check, so an empty path still leaves the flag on.
        this.resumeOnAttach = true
        if (svgaPath.isNullOrEmpty()) {
            LogUtils.debugMessage("SVGAImageRecycleView--空地址停止播放--setSvgA")
            stopAnimation()
            setImageDrawable(null)
            return
        }

        currentPath = svgaPath
        // A new SvgaLoadCallback is made on each call and handed with the path to
        // SvgaAnimationHelper.play.
        val callback = SvgaLoadCallback(this)
        SvgaAnimationHelper.play(svgaPath, true, callback)

    }
}
