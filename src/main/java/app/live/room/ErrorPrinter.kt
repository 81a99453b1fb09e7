/*
 * An Rx error consumer that only prints the throwable's stack trace.
 */
package app.live.room

import io.reactivex.rxjava3.functions.Consumer

internal object ErrorPrinter : Consumer<Throwable> {
    override fun accept(value: Throwable) {
        value.printStackTrace()
    }
}
