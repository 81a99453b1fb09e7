/*
 * Holds an SVGA video entity, its scale setting and a pool of reusable sprite entries sized to the
 * video's sprite count.
 */
package app.svga

import androidx.core.util.Pools
import app.svga2.SpriteFrame
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.utils.SVGAScaleInfo
import kotlin.math.max

open class SvgaSpriteCache(val videoItem: SVGAVideoEntity) {

    val drawerConfig = SVGAScaleInfo()

    /**
     * SimplePool rejects a size of zero, so a video with no sprites still gets one slot.
     */
    val spriteCache = Pools.SimplePool<SpriteEntry>(max(1, videoItem.spriteList.size))

    inner class SpriteEntry(var key: String? = null, var label: String? = null, @JvmField var frame: SpriteFrame? = null) {
        fun getFrame(): SpriteFrame = frame!!
    }
}
