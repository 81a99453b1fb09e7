/*
 * Plays PAG animations through PAGView behind the AnimPlayer interface. setSource loads a file
 * from assets or a path, wires the replacement providers stored by setReplaceMap to its text and
 * image layers, then makes the file the composition, so setReplaceMap must come before setSource
 * to take effect. Auto-play starts playback when the view is attached, and stop clears it.
 * Listeners registered through addAnimationListener are wrapped in adapters that release removes.
 */
package com.plugin.anim.render.internal

import android.content.Context
import android.util.AttributeSet

import app.anim.AnimImageLoader
import app.anim.AnimListener
import app.anim.AnimPlayer
import app.anim.DynamicTextProvider
import app.anim.DynamicValueProvider
import app.anim.PagImageReplacer
import app.anim.PagLargeImageUpdater
import app.anim.PagLargeTextReplacer
import app.anim.PagLargeTextUpdater

import app.anim.api.ScaleMode

import org.libpag.PAGFile
import org.libpag.PAGImageLayer
import org.libpag.PAGScaleMode
import org.libpag.PAGTextLayer
import org.libpag.PAGView

class PAGLargeRenderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PAGView(context, attrs), AnimPlayer {
    /**
     * Adapters added by addAnimationListener, kept so release removes exactly those.
     */
    private val listenerAdapters = mutableListOf<ViewListenerAdapter>()
    private var autoPlay = false
    private var replaces: Map<String, DynamicValueProvider>? = null

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode && autoPlay) {
            play()
        }
    }


    fun addAnimationListener(listener: AnimListener) {
        ViewListenerAdapter(listener).also { addListener(it); listenerAdapters.add(it) }
    }

    /**
     * Looping repeats up to Int.MAX_VALUE times; otherwise the animation plays once.
     */
    override fun setAnimLoop(loop: Boolean) {
        setRepeatCount(
            if (loop) {
                Int.MAX_VALUE
            } else {
                1
            }
        )
    }

    override fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    /**
     * Duration in microseconds divided by one million gives seconds, and times the frame rate
     * gives the frame count; 2,000,000 microseconds at 30 fps is 60 frames, so frame 15 sets
     * progress 0.25. Without a composition, maxFrameRate is used.
     */
    override fun setCurrentFrame(frame: Int) {
        val frameRate = composition?.frameRate() ?: maxFrameRate()
        progress = (frame.toDouble() / (duration().toDouble() / 1000.0 / 1000.0 * frameRate))
    }

    /**
     * Only stored here; the map is applied during the next setSource.
     */
    override fun setReplaceMap(replaces: Map<String, DynamicValueProvider>) {
        this.replaces = replaces
    }

    override fun setScaleMode(mode: ScaleMode) {
        setScaleMode(
            when (mode) {
                // None maps to DEFAULT_STATE, and the other modes map to the matching
                // PAGScaleMode.
                ScaleMode.None -> DEFAULT_STATE
                ScaleMode.LetterBox -> PAGScaleMode.LetterBox
                ScaleMode.Stretch -> PAGScaleMode.Stretch
                ScaleMode.Zoom -> PAGScaleMode.Zoom
            }
        )
    }

    /**
     * Stops only while playing, but always clears autoPlay so a later attach does not restart
     * playback.
     */
    override fun stop() {
        if (isPlaying) {
            super.stop()
        }
        autoPlay = false
    }

    override fun isPlaying2(): Boolean = isPlaying

    override fun play2() {
        play()
    }

    /**
     * Removes only the adapters added through addAnimationListener; the composition stays in
     * place.
     */
    override fun release() {
        listenerAdapters.forEach { removeListener(it) }
        listenerAdapters.clear()
    }

    override fun setSource(drawable: Any?): Boolean {
        val path = drawable?.toString()
        val file = if (path != null && path.startsWith("assets://")) {
            PAGFile.Load(context.assets, path.substring(9))
        } else {
            PAGFile.Load(path)
        }
        val replaces = replaces
        // Replacements are wired only when a map was set and the file loaded; providers of other
        // types are ignored.
        if (!replaces.isNullOrEmpty() && file != null) {
            replaces.forEach {
                when (val value = it.value) {
                    is DynamicTextProvider -> {
                        val textNum = file.numTexts()
                        if (textNum > 0) {
                            val layers: List<PAGTextLayer>? =
                                file.getLayersByName(it.key)
                                    ?.filterIsInstance(PAGTextLayer::class.java)
                            // With no text layer named by the key, a replacer is offered for every
                            // text index in the file, so the key then does not limit which texts
                            // are replaced.
                            if (layers.isNullOrEmpty()) {
                                for (index in 0 until textNum) {
                                    val data = file.getTextData(index)
                                    value.provideText(
                                        PagLargeTextReplacer(
                                            this, data, file, index
                                        )
                                    )
                                }
                            } else {
                                for (layer in layers) {
                                    value.provideText(PagLargeTextUpdater(this, layer))
                                }
                            }
                        }
                    }
                    is AnimImageLoader -> {
                        val imageNum = file.numImages()
                        if (imageNum > 0) {
                            val layers: List<PAGImageLayer>? =
                                file.getLayersByName(it.key)
                                    ?.filterIsInstance(PAGImageLayer::class.java)
                            // Same fallback for images: with no matching image layer, every image
                            // index is passed to the loader as a transform listener, one call per
                            // index.
                            if (layers.isNullOrEmpty()) {
                                for (index in 0 until imageNum) {
                                    value.setTransformListener(
                                        PagImageReplacer(file, index)
                                    )
                                }
                            } else {
                                for (layer in layers) {
                                    value.setTransformListener(
                                        PagLargeImageUpdater(layer)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // The composition is set even when loading failed, and the return value reports whether a
        // file was loaded.
        composition = file
        return file != null
    }


    /**
     * Forwards PAG view callbacks to an AnimListener; cancel and end both report onFinish, and
     * update events are dropped.
     */
    class ViewListenerAdapter(private val listener: AnimListener) : PAGViewListener {
        override fun onAnimationCancel(view: PAGView) {
            listener.onFinish()
        }

        override fun onAnimationEnd(view: PAGView) {
            listener.onFinish()
        }

        override fun onAnimationRepeat(view: PAGView) {
            listener.onRepeat()
        }

        override fun onAnimationStart(view: PAGView) {
            listener.onStart()
        }

        override fun onAnimationUpdate(view: PAGView) {

        }
    }
}
