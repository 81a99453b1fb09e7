/*
 * A view that plays PAG files through libpag's PAGImageView behind the AnimPlayer interface.
 * setSource loads the file and then walks the map given earlier to setReplaceMap. It hands each
 * text or image provider an updater bound to the layers with that name or, when none match, to
 * every text or image index of the file. After that it sets the composition. The map is read only
 * there, so setReplaceMap must come before setSource. Listeners are wrapped in PagListenerAdapter
 * and kept so release can remove them.
 */
package com.plugin.anim.render.internal

import android.content.Context
import android.util.AttributeSet
import app.anim.AnimImageLoader
import app.anim.AnimListener
import app.anim.AnimPlayer
import app.anim.DynamicTextProvider
import app.anim.DynamicValueProvider
import app.anim.PagFileImageReplacer
import app.anim.PagLayerImageSetter
import app.anim.PagLiteTextReplacer
import app.anim.PagLiteTextUpdater
import app.anim.api.ScaleMode
import org.libpag.PAGFile
import org.libpag.PAGImageLayer
import org.libpag.PAGImageView
import org.libpag.PAGTextLayer

@Suppress("unused")
class PAGLiteRenderView @JvmOverloads internal constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PAGImageView(context, attrs), AnimPlayer {

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    /**
     * Read only when the view is attached, so setting it later does not start playback; stop
     * clears it.
     */
    private var autoPlay = false
    private var replaceMap: Map<String, DynamicValueProvider?>? = null
    private var listener: PagListenerAdapter? = null
    /**
     * Holds every adapter registered with the view, so release can unregister each one.
     */
    private val listeners = mutableListOf<PagListenerAdapter>()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skips playback in the layout editor preview.
        if (!isInEditMode && autoPlay) play()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }


    override fun setAnimLoop(loop: Boolean) {
        // Looping maps to the largest Int repeat count; otherwise the file plays once.
        setRepeatCount(if (loop) Int.MAX_VALUE else 1)
    }

    override fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    override fun setReplaceMap(replaces: Map<String, DynamicValueProvider>) {
        this.replaceMap = replaces
    }

    // Values of libpag's PAGScaleMode: None = 0, Stretch = 1, LetterBox = 2, Zoom = 3
    override fun setScaleMode(scale: ScaleMode) {
        setScaleMode(
            when (scale) {
                ScaleMode.None -> 0
                ScaleMode.LetterBox -> 2
                ScaleMode.Stretch -> 1
                ScaleMode.Zoom -> 3
            }
        )
    }

    override fun stop() {
        // Does nothing when the view is idle; otherwise it pauses and clears autoPlay, so a later
        // attach does not restart playback.
        if (isPlaying) {
            superPause()
            autoPlay = false
        }
    }

    override fun isPlaying2(): Boolean = isPlaying

    override fun play2() {
        play()
    }

    override fun release() {
        // Every adapter added through addAnimationListener is removed; the composition
        // stays set.
        listeners.forEach {
            removeListener(it)
        }
        listeners.clear()
    }

    @Suppress("NewApi")
    override fun setSource(source: Any?): Boolean {
        // Any source is taken through toString, so a String or any other object that prints as a
        // path works.
        val path = source?.toString()
        val composition: PAGFile?
        if (path?.startsWith("assets://") == true) {
            composition = PAGFile.Load(context.assets, path.substring("assets://".length))
        } else {
            composition = PAGFile.Load(path)
        }
        val replaceMap = this.replaceMap
        // Replacement runs only when the map has entries and the file loaded.
        if (!replaceMap.isNullOrEmpty() && composition != null && replaceMap != null) {
            for ((layerName, provider) in replaceMap) {
                when(provider) {
                    is DynamicTextProvider -> {
                        // Text providers are used only when the file has text; layers named by the
                        // map key are tried first.
                        val numText = composition.numTexts()
                        if (numText > 0) {
                            val textLayers =
                                composition.getLayersByName(layerName)?.filterIsInstance<PAGTextLayer>()
                            if (!textLayers.isNullOrEmpty()) {
                                textLayers.forEach {
                                    // Called once per matching text layer, each time with an
                                    // updater bound to that layer.
                                    provider.provideText(PagLiteTextUpdater(this, it))
                                }
                            } else {
                                (0 until numText).map { index ->
                                    val pld1 = composition.getTextData(index)
                                    // When no text layer has the key's name, the provider is
                                    // called once per text index instead; with numTexts 3 that is
                                    // indexes 0, 1 and 2, each with its own text data.
                                    provider.provideText(PagLiteTextReplacer(this,pld1, composition, index))
                                }
                            }
                        }
                    }
                    is AnimImageLoader -> {
                        val numImages = composition.numImages()
                        if (numImages > 0) {
                            val imageLayers = composition.getLayersByName(layerName)?.filterIsInstance<PAGImageLayer>()
                            // Image layers matched by name get a PagLayerImageSetter each;
                            // otherwise every image index of the file gets a PagFileImageReplacer,
                            // e.g. numImages 2 yields indexes 0 and 1.
                            if (!imageLayers.isNullOrEmpty()) {
                                imageLayers.forEach{
                                    provider.setTransformListener(
                                        PagLayerImageSetter(it)
                                    )
                                }
                            } else {
                                (0 until numImages).map { index ->
                                    provider.setTransformListener(
                                        PagFileImageReplacer(
                                            file = composition,
                                            index = index
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // The composition is set whether or not any replacement ran; the result reports only
        // whether a file was loaded.
        setComposition(composition)
        return composition != null
    }

    fun addAnimationListener(listener: AnimListener) {
        // Every adapter is kept for release; an adapter added earlier stays registered
        // with the view until then.
        val adapter = PagListenerAdapter(listener)
        // Only the most recently added adapter is kept here.
        this.listener = adapter
        listeners.add(adapter)
        addListener(adapter)
    }

    private fun superPause() {
        // Calls PAGImageView.pause directly.
        super.pause()
    }


}
