/*
 * Parser callback for URL decodes: on success it logs, caches the entity under the raw URL when
 * caching is enabled, and forwards it; on failure it reports a Throwable naming the URL.
 */
package app.util2

import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class UrlSvgaParseCompletion(
    private val url: String,
    private val cacheEnabled: Boolean,
    private val callback: SvgaLoadListener?
) : SVGAParser.ParseCompletion {

    override fun onComplete(videoItem: SVGAVideoEntity) {
        LogUtils.infoFormat("SvgAnimationHelper", "Decode success :$url")
        if (cacheEnabled) {
            SvgaAnimationHelper.putCache(url, videoItem)
        }
        callback?.onComplete(videoItem)
    }

    override fun onError() {
        callback?.onError(Throwable("Decode failed :$url"))
    }
}
