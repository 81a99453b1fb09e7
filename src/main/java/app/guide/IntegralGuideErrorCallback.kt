/*
 * Rx error consumer that reports true to the callback, then prints the Throwable's stack trace.
 */
package app.guide

import io.reactivex.rxjava3.functions.Consumer

class IntegralGuideErrorCallback<T : Any>(private val callback: (Boolean) -> Unit) : Consumer<T> {

    override fun accept(t: T) {
        callback.invoke(true)
        (t as Throwable).printStackTrace()
    }
}
