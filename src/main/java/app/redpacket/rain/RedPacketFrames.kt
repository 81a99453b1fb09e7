/*
 * Supplies the burst frames the rain renderer steps through: two arrays of drawable ids, each
 * built on first use by lazy and reused afterwards. framesFor picks coin frames for type 0 and
 * diamond frames for any other value. RainRenderer passes its canvasHeight as that type and calls
 * framesFor twice per burst frame, so the lazy caching keeps those calls cheap.
 */
package app.redpacket.rain

import app.common.res.ResourceHelper
import com.zenmelin.oao.R
import java.util.Random

internal object RedPacketFrames {
    private val random = Random()
    /**
     * The 17 diamond frames are resolved by name through ResourceHelper on first access. The burst
     * ends at cFrame 38, since 38 / 2.1875 gives 17.
     */
    private val DIAMOND_FRAMES by lazy {
        intArrayOf(
            ResourceHelper.getDrawableId("redpack_zuanshi_0"),
            ResourceHelper.getDrawableId("redpack_zuanshi_1"),
            ResourceHelper.getDrawableId("redpack_zuanshi_2"),
            ResourceHelper.getDrawableId("redpack_zuanshi_3"),
            ResourceHelper.getDrawableId("redpack_zuanshi_4"),
            ResourceHelper.getDrawableId("redpack_zuanshi_5"),
            ResourceHelper.getDrawableId("redpack_zuanshi_6"),
            ResourceHelper.getDrawableId("redpack_zuanshi_7"),
            ResourceHelper.getDrawableId("redpack_zuanshi_8"),
            ResourceHelper.getDrawableId("redpack_zuanshi_9"),
            ResourceHelper.getDrawableId("redpack_zuanshi_10"),
            ResourceHelper.getDrawableId("redpack_zuanshi_11"),
            ResourceHelper.getDrawableId("redpack_zuanshi_12"),
            ResourceHelper.getDrawableId("redpack_zuanshi_13"),
            ResourceHelper.getDrawableId("redpack_zuanshi_14"),
            ResourceHelper.getDrawableId("redpack_zuanshi_15"),
            ResourceHelper.getDrawableId("redpack_zuanshi_16")
        )
    }
    /**
     * The 15 coin frames come from compiled R ids; the burst ends at cFrame 33.
     */
    private val COIN_FRAMES by lazy {
        intArrayOf(
            R.drawable.redpack_jinbi_0,
            R.drawable.redpack_jinbi_1,
            R.drawable.redpack_jinbi_2,
            R.drawable.redpack_jinbi_3,
            R.drawable.redpack_jinbi_4,
            R.drawable.redpack_jinbi_5,
            R.drawable.redpack_jinbi_6,
            R.drawable.redpack_jinbi_7,
            R.drawable.redpack_jinbi_8,
            R.drawable.redpack_jinbi_9,
            R.drawable.redpack_jinbi_10,
            R.drawable.redpack_jinbi_11,
            R.drawable.redpack_jinbi_12,
            R.drawable.redpack_jinbi_13,
            R.drawable.redpack_jinbi_14
        )
    }

    /**
     * Type 0 gives coin frames; every other value, negative ones included, gives diamond frames.
     */
    fun framesFor(type: Int): IntArray {
        return if (type == 0) COIN_FRAMES else DIAMOND_FRAMES
    }
}
