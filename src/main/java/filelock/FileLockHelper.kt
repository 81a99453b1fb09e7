/*
 * Serializes work on a named resource at two levels: threads share one ReentrantLock per name from
 * the companion map, and processes can also take a blocking lock on name.lck inside parent. lock
 * takes the thread lock first and then, if asked and parent is given, the file lock; unlock closes
 * the channel and releases the thread lock, so calls must pair on the same thread.
 */
package filelock

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.HashMap
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class FileLockHelper(name: String, parent: File?, private val useFileLock: Boolean) {

    private val lockFile = if (parent == null) {
        null
    } else {
        File(parent, "$name.lck")
    }
    private var channel: FileChannel? = null
    private val threadLock = synchronized(locks) {
        locks.getOrPut(name) {
            ReentrantLock()
        }
    }

    fun lock(lockExternalResource: Boolean) {
        threadLock.lock()
        if (lockExternalResource) {
            try {
                channel = lockFile?.let {
                    it.parentFile?.mkdirs()
                    FileOutputStream(it).channel.apply {
                        try {
                            lock()
                        } catch (e: IOException) {
                            close()
                            throw e
                        }
                    }
                }
            } catch (e: IOException) {
                // If the file cannot be opened or locked, the thread lock stays held and only the
                // file lock is skipped.
                channel = null
            }
        }
    }

    fun unlock() {
        try {
            channel?.close()
        } catch (e: IOException) {
        }
        threadLock.unlock()
    }

    companion object {

        private val locks = HashMap<String, Lock>()
    }
}
