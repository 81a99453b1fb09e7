/*
 * Parser callback for local file decodes: on success it logs, stores the entity in
 * SvgaAnimationHelper's memory cache under the raw file path when caching is enabled, then
 * forwards it; on failure it wraps the path in a Throwable for the listener.
 */
package app.util2

import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class LocalSvgaParseCompletion(
    private val key: String,
    private val cacheEnabled: Boolean,
    private val callback: SvgaLoadListener?
) : SVGAParser.ParseCompletion {

    override fun onComplete(videoItem: SVGAVideoEntity) {
        LogUtils.infoFormat("SvgAnimationHelper", "Decode success :$key")
        if (cacheEnabled) {
            SvgaAnimationHelper.putCache(key, videoItem)
        }
        callback?.onComplete(videoItem)
    }

    override fun onError() {
        callback?.onError(Throwable("Decode failed :$key"))
    }
}
