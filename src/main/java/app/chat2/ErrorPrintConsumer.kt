/*
 * Rx error consumer that prints the received Throwable's stack trace.
 */
package app.chat2

import io.reactivex.rxjava3.functions.Consumer

object ErrorPrintConsumer : Consumer<Any> {
    override fun accept(t: Any) {
        (t as Throwable).printStackTrace()
    }
}
