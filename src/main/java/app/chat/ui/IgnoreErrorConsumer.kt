/*
 * A singleton error handler that swallows every throwable and does nothing.
 */
package app.chat.ui

import io.reactivex.rxjava3.functions.Consumer

object IgnoreErrorConsumer: Consumer<Throwable> {
    override fun accept(t: Throwable) {}
}
