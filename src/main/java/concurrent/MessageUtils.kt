package concurrent

import kotlin.concurrent.thread

object MessageUtils {
    /**
     * Runs task on a new started thread; isDaemon marks the thread as a daemon. The mask is the
     * caller's default-argument mask and is not used.
     */
    @JvmStatic
    fun runTask(isDaemon: Boolean, task: () -> Unit, mask: Int): Thread = thread(isDaemon = isDaemon, block = task)
}
