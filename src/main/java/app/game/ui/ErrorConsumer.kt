/*
 * Error handler for RxJava subscriptions that only prints the stack trace.
 */
package app.game.ui

import io.reactivex.rxjava3.functions.Consumer

object ErrorConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
