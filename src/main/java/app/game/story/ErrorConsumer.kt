/*
 * Throwable consumer that ignores every error, so a subscription given it never falls through to
 * RxJava's default error handling.
 */
package app.game.story

import io.reactivex.rxjava3.functions.Consumer

object ErrorConsumer: Consumer<Throwable> {
    override fun accept(t: Throwable) {}
}
