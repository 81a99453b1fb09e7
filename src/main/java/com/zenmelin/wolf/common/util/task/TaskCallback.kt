package com.zenmelin.wolf.common.util.task

/**
 * Work for [BackgroundTask.execute]: doInBackground runs on a pool thread, onResult on the main
 * thread with what it returned.
 */
interface TaskCallback<T> {
    fun doInBackground(): T

    fun onResult(result: T)
}
