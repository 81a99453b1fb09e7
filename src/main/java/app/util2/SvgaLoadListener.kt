/*
 * Receives a decoded SVGA entity on success, or a Throwable describing the failure.
 */
package app.util2

import com.opensource.svgaplayer.SVGAVideoEntity

interface SvgaLoadListener {
    fun onComplete(videoItem: SVGAVideoEntity)
    fun onError(e: Throwable)
}
