/*
 * Handles dynamic-load stream errors by logging a fixed debug message and discarding the
 * throwable.
 */
package app.dynamic.publish

import app.util2.LogUtils
import io.reactivex.rxjava3.functions.Consumer

object DataErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        LogUtils.debug("data error")
    }
}
