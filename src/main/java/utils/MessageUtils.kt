package utils

import android.os.SystemClock

object MessageUtils {

    private var lastClickTime = 0L

    /**
     * True when the previous call was less than 500 ms ago, so a repeated tap can be ignored.
     */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = now - lastClickTime < 500L
        lastClickTime = now
        return fast
    }
}
