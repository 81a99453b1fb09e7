package util

import android.graphics.Color

object MessageUtils {
    @JvmStatic
    fun isFastClick(): Boolean = utils.MessageUtils.isFastClick()

    /**
     * A "#RRGGBB" or "#AARRGGBB" colour; text that does not parse gives transparent.
     */
    @JvmStatic
    fun parseColor(color: String): Int = try {
        Color.parseColor(color)
    } catch (e: IllegalArgumentException) {
        Color.TRANSPARENT
    } catch (e: IndexOutOfBoundsException) {
        Color.TRANSPARENT
    }
}
