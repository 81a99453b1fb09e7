package app.task

import android.os.Handler
import android.os.Looper

/**
 * Runs a room action after a delay, at most one per id at a time. A request made while the same
 * id is still waiting runs the rejected action instead (e.g. a "too frequent" toast).
 */
object GameTaskScheduler {

    private val handler = Handler(Looper.getMainLooper())

    private val pendingIds = HashSet<Int>()

    @JvmStatic
    fun <T> schedule(target: T, action: (T) -> Unit, rejected: (T) -> Unit, id: Int, delayMillis: Long) {
        if (!pendingIds.add(id)) {
            rejected(target)
            return
        }
        handler.postDelayed({
            pendingIds.remove(id)
            action(target)
        }, delayMillis)
    }
}
