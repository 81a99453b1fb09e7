/*
 * Logs a failed pack entry request; unlike the detail error path, it shows no toast and changes no
 * helper state.
 */
package limittime

import app.util2.LogUtils
import io.reactivex.rxjava3.functions.Consumer

object PackEntryErrorHandler : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        LogUtils.debugFormat("LimitTimePackHelper", "RequestLimitTimePackInfo Error:${throwable}")
        throwable.printStackTrace()
    }
}
