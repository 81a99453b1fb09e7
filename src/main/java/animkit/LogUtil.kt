package animkit

import android.util.Log

/**
 * Debug log lines of the room's animations and backgrounds.
 */
object LogUtil {
    private const val TAG = "LogUtil"

    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun print(message: String) {
        Log.d(TAG, message)
    }
}
