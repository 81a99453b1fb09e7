package com.zenmelin.wolf.common.util.task

import app.bus.AppExecutors

/**
 * Runs a [TaskCallback] off the main thread on the AppExecutors pool and hands its result to the
 * main thread. When doInBackground throws, the error is printed and onResult is not called.
 */
object BackgroundTask {

    @JvmStatic
    fun <T> execute(callback: TaskCallback<T>) {
        AppExecutors.getInstance().scheduler.execute {
            val result = try {
                callback.doInBackground()
            } catch (e: Exception) {
                e.printStackTrace()
                return@execute
            }
            AppExecutors.post { callback.onResult(result) }
        }
    }
}
