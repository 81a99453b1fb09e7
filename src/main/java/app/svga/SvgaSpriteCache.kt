package app.svga

import app.svga2.SpriteFrame
import app.svgautils.BoundedCache
import app.svgautils.DrawerConfig
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlin.math.max

open class SvgaSpriteCache(val videoItem: SVGAVideoEntity) {

    val drawerConfig = DrawerConfig()

    /**
     * Capacity is at least 1, so a video with no sprites never asks for zero.
     */
    val spriteCache = BoundedCache<SpriteEntry>(max(1, videoItem.spriteList.size))

    inner class SpriteEntry(var key: String? = null, var label: String? = null, @JvmField var frame: SpriteFrame? = null) {
        // Throws NullPointerException when frame is unset.
        fun getFrame(): SpriteFrame = frame!!
    }
}
