package com.peldanex.player.render

import app.image.ImageLoader2
import java.io.File

/**
 * Shared state of the render engines: the fallback image loader, which engine libraries are
 * available (null until first checked), and the source kinds told apart by file extension.
 */
object Renders {

    /**
     * Used by ImageRenderEngine when the engine has no loader of its own.
     */
    @JvmField
    var imageLoader: ImageLoader2? = null

    var svgaAvailable: Boolean? = null
    var pagAvailable: Boolean? = null
    var evaAvailable: Boolean? = null

    fun isSvga(path: Any?): Boolean = extensionOf(path).equals("svga", ignoreCase = true)

    fun isPag(path: Any?): Boolean = extensionOf(path).equals("pag", ignoreCase = true)

    /**
     * EVA animations are mp4 files.
     */
    fun isEva(path: Any?): Boolean = extensionOf(path).equals("mp4", ignoreCase = true)

    private fun extensionOf(path: Any?): String? = when (path) {
        is File -> path.extension
        is String -> path.substringAfterLast(".", "")
        else -> null
    }
}
