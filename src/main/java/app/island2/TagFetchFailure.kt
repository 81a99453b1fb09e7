/*
 * An RxJava error consumer that logs a failed tag fetch with the throwable's message.
 */
package app.island2

import app.util2.LogUtils
import io.reactivex.rxjava3.functions.Consumer

object TagFetchFailure : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        LogUtils.debugFormat("IslandTagManager", "标签获取失败 ${error.message}")
    }
}
