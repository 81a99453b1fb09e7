/*
 * Process-wide lazy helpers for live rooms: a single-thread executor, a size-capped cache list and
 * the current room number.
 */
package app.live.dialog

import com.zenmelin.oao.AppController
import com.zenmelin.oao.manager.AgoraLiveManager
import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object LiveUtils {
    val executorService: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }

    val listCache by lazy {
        // The cap is 10 in the local environment and 100 otherwise, fixed at first access.
        val boundSize = if (AppController.get().isLocalEnv) 10 else 100
        BoundedList<Any?>(boundSize)
    }

    val roomName: String
        get() {
            val info = AgoraLiveManager.getInstance().channelInfo
            // Empty string when there is no channel info.
            return info?.roomNo ?: ""
        }

    // Keeps at most maxSize elements, dropping the oldest on overflow
    class BoundedList<E>(val maxSize: Int) : LinkedList<E>() {
        override fun add(element: E): Boolean {
            // Example: with maxSize 100 and 100 items, adding evicts the head, so size stays 100.
            if (size + 1 > maxSize) {
                removeFirst()
            }
            return super.add(element)
        }
    }
}
