/*
 * Serves as an AnimPlayer backed by a plain image view, for static images or Animatable drawables.
 * Playback calls act only on a drawable that implements Animatable, and the loop, frame,
 * replacement, auto-play and release calls do nothing.
 */
package com.plugin.anim.render.internal

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import app.anim.AnimPlayer
import app.anim.DynamicValueProvider

import app.anim.api.ImageLoader
import app.anim.api.ScaleMode

/**
 * 图像渲染器
 */
@SuppressLint("ViewConstructor")
class ImageRenderView @JvmOverloads constructor(
    context: Context, private val imageLoader: ImageLoader?, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs), AnimPlayer {

    override fun setAnimLoop(loop: Boolean) {

    }

    override fun setCurrentFrame(frame: Int) {
    }

    override fun setReplaceMap(replaces: Map<String, DynamicValueProvider>) {
    }

    override fun setAutoPlay(autoPlay: Boolean) {
    }

    /**
     * Maps player scale modes onto ImageView scale types; None still scales to fit but aligns the
     * image to the top-start through FIT_START.
     */
    override fun setScaleMode(mode: ScaleMode) {
        scaleType = when (mode) {
            ScaleMode.None -> ScaleType.FIT_START
            ScaleMode.LetterBox -> ScaleType.FIT_CENTER
            ScaleMode.Stretch -> ScaleType.FIT_XY
            ScaleMode.Zoom -> ScaleType.CENTER_CROP
        }
    }
    /**
     * Reports false when the drawable is null or not Animatable.
     */
    override fun isPlaying2(): Boolean {
        val drawable = drawable
        return (drawable as? Animatable)?.isRunning ?: false
    }

    override fun stop() {
        (drawable as? Animatable)?.stop()
    }

    override fun release() {

    }

    override fun play2() {
        (drawable as? Animatable)?.start()
    }
    /**
     * An Int other than -1 is a resource id, and anything else goes to the loader; false is
     * returned only if loading throws, so a missing loader still returns true.
     */
    override fun setSource(drawable: Any?): Boolean {
        try {
            if (drawable is Int && drawable != -1) {
                setImageResource(drawable)
            } else {
                imageLoader?.loadImage(this, drawable)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }
}
