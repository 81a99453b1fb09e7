/*
 * Error sink for Rx subscriptions that only prints the stack trace.
 */
package app.chat.history

import io.reactivex.rxjava3.functions.Consumer

object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
