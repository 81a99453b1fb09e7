/*
 * Shows queued dialogs one at a time from a single process-wide queue, each time picking the
 * highest-priority task that is not yet used. Each enqueued view gets a dismiss callback that
 * marks its task used, purges used tasks and calls showNext, so every dismissal drives the next
 * dialog. The object's monitor guards enqueue, that callback and resume, while lock guards changes
 * to the list.
 */
package dialog

import android.os.Handler
import android.os.Looper

object DialogQueue {
    // 存储所有自定义的dialog
    val queue = arrayListOf<DialogTask>()
    private val lock = Any()
    var current: DialogTask? = null
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val showNextRunnable by lazy {
        Runnable {
            showNext()
        }
    }
    var paused = false

    /**
     * Unless forced, display is debounced: each call made while nothing is showing cancels and
     * reposts one showNext 1000 ms later on the main thread, so a burst of enqueues picks once
     * among all of them.
     */
    @Synchronized
    fun enqueue(task: DialogTask, forceDisplay: Boolean = false){
        task.view?.setOnUiDismissAction {
            synchronized(this@DialogQueue){
                (task ?: current)?.let {
                    it.used = true // 显示完毕，设置已显示
                    synchronized(lock){
                        queue.removeAll(TaskUsedSelector) // 移除已使用过的任务
                    }
                }
                showNext()
            }
        }
        synchronized(lock){
            queue.add(task) // 加入弹窗队列
        }
        // Forcing runs showNext at once on the calling thread, which still picks the
        // highest-priority task, not necessarily this one.
        if (forceDisplay && current?.view?.isShowing() != true) { // 强制显示，则应该立即显示
            handler.removeCallbacks(showNextRunnable)
            showNext()
        } else {
            // 延迟一段时间再展示弹窗
            if (current?.view?.isShowing() != true) {
                handler.removeCallbacks(showNextRunnable)
                handler.postDelayed(showNextRunnable, 1000)
            }
        }
    }

    fun showNext() {
        current = null
        if (paused) return // 队列暂停，直接返回
        if (queue.isEmpty()) return // 队列为空，直接返回
        synchronized(lock) {
            try {
                // 首先从队列中过滤出没有使用过的任务，然后抽取其中优先级最高的，然后显示这个弹窗
                val next = queue.filter { !it.used && it.view?.isShowing() != true } // 过滤
                        .maxByOrNull { it.priority }
                next?.used = true // 设置当前优先级最高的弹窗为已使用过了
                next?.view?.show(next) // 显示弹窗
                current = next
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * paused is set directly from outside; resume clears it and shows the next task only if the
     * current dialog is not showing.
     */
    fun resume() {
        if (paused) {
            paused = false
            synchronized(this@DialogQueue) {
                if (current?.view?.isShowing() != true) {
                    showNext()
                }
            }
        }
    }
}
