/*
 * Shared Rx error consumer that shows one fixed toast whatever the throwable holds.
 */
package app.dialog

import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

internal class ErrorToast private constructor() : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ToastUtil.showToastIfReady("")
    }

    companion object {
        val instance: ErrorToast = ErrorToast()
    }
}
