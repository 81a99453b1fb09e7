/*
 * Reacts to a finished SVGA parse by starting playback on the render view. With no replacements it
 * plays the parsed item directly. Otherwise, image loaders and text providers from the view's
 * replacement map fill a dynamic entity under their keys, and a drawable built from it is set and
 * started on the UI thread.
 */
package app.anim

import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.plugin.anim.render.internal.SVGARenderView
import java.lang.ref.WeakReference

class SvgaParseCallback(
	val view: SVGARenderView,
	val viewRef: WeakReference<SVGARenderView>,
) : SVGAParser.ParseCompletion {
	override fun onComplete(videoItem: SVGAVideoEntity) {
		val replaceMap = view.mReplaceMap
		if (replaceMap == null || replaceMap.isEmpty()) {
			viewRef.get()?.startAnimationSafely(videoItem)
		} else {
			var hasDynamicValue = false
			val dynamicEntity = SVGADynamicEntity()
			view.mReplaceMap?.let { map ->
				for (entry in map) {
					val value = entry.value
					if (value is AnimImageLoader) {
						value.setTransformListener { _, drawable ->
							dynamicEntity.setDynamicImage(drawable, entry.key)
							hasDynamicValue = true
						}
					} else if (value is DynamicTextProvider) {
						value.provideText { paint, text ->
							dynamicEntity.setDynamicText(text, paint, entry.key)
							hasDynamicValue = true
						}
					}
				}
			}
			// This flag is true only if a loader or provider callback has run before this check.
			if (hasDynamicValue) {
				val svgaDrawable = SVGADrawable(videoItem, dynamicEntity)
				view.post {
					view.setImageDrawable(svgaDrawable)
					view.startAnimation()
				}
			} else {
				viewRef.get()?.startAnimationSafely(videoItem)
			}
		}
	}

	/**
	 * Parse failures reach the view's listener as a Throwable.
	 */
	override fun onError() {
		view.listener?.onFailure(Throwable("parser error"))
	}
}
