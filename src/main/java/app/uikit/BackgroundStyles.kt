/*
 * Picks a ShimmerSpan colour set from a type number and a variant. Type 0 and every non-animated
 * call use fallbackColor. Animated types 1 to 5 depend on the variant, and animated types 6 to 10
 * give the same span for any variant. Any other animated type, such as 11 or -1, gets a two-colour
 * gradient with an extra colour.
 */
package app.uikit

import android.graphics.Color
import app.shimmer.ShimmerSpan

/**
 * 根据类型与变体创建背景样式
 */
object BackgroundStyles {
    fun create(
        animated: Boolean = false,
        type: Int,
        variant: Int = 0,
        fallbackColor: Int = Color.WHITE
    ): ShimmerSpan {
        return when {
            type == 0 -> {
                ShimmerSpan(fallbackColor)
            }
            animated -> {
                when (type) {
                    in 1..5 -> {
                        if (variant == 0) {
                            ShimmerSpan(0xFFFFF95F.toInt())
                        } else {
                            ShimmerSpan(0xFFFFFFFF.toInt(), 0x55FF0000)
                        }
                    }
                    in 6..10 -> {
                        if (variant == 0) {
                            ShimmerSpan(0xFFFF6732.toInt(), 0xFFF4EBA4.toInt())
                        } else {
                            ShimmerSpan(0xFFFF6732.toInt(), 0xFFF4EBA4.toInt())
                        }
                    }
                    else -> {
                        ShimmerSpan(intArrayOf(0xFFFF3779.toInt(), 0xFF971CEE.toInt()), 0xFFFFF1AF.toInt())
                    }
                }
            }
            else -> {
                ShimmerSpan(fallbackColor)
            }
        }
    }
}
