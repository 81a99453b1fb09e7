/*
 * Rx error consumer that swallows every Throwable it receives, doing nothing.
 */
package app.live.dialog

import io.reactivex.rxjava3.functions.Consumer

object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
    }
}
