/*
 * Error handler that drops any Throwable it receives.
 */
package app.game.story2

import io.reactivex.rxjava3.functions.Consumer

object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // do nothing
    }
}
