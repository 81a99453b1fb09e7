/*
 * Keeps one shared LiveServiceManager holding a running flag. When the flag is set,
 * stopLiveService stops LiveService and cancels a notification.
 */
package app.chat.message

import android.content.Intent
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.service.LiveService
import androidx.core.app.NotificationManagerCompat

class LiveServiceManager private constructor() {
    companion object {
        private var instance: LiveServiceManager? = null

        /**
         * Lazily creates the single instance on first read. The second null check inside the lock
         * stops two threads that both saw null from each creating one.
         */
        val instance2: LiveServiceManager
            get() {
                if (instance == null) {
                    synchronized(LiveServiceManager::class.java) {
                        if (instance == null) instance = LiveServiceManager()
                    }
                }
                return instance!!
            }
    }

    /**
     * Does nothing unless running is true. The flag is cleared before stopping, so a repeated call
     * is a no-op. Any exception from stopping the service or cancelling the untagged notification
     * with id 1 is printed and swallowed.
     */
    fun stopLiveService(context: BaseActivity) {
        if (running) {
            this.running = false
            try {
                context.stopService(Intent(context, LiveService::class.java))
                context.let { NotificationManagerCompat.from(it).cancel(null, 1) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    var running: Boolean = false
}
