/*
 * Rx error consumer that casts to Throwable and prints its stack trace.
 */
package app.gift

import io.reactivex.rxjava3.functions.Consumer

internal object ThrowableLogConsumer : Consumer<Any> {
    override fun accept(t: Any) {
        val throwable = t as Throwable
        throwable.printStackTrace()
    }
}
