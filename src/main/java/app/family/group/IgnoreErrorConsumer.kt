package app.family.group

import io.reactivex.rxjava3.functions.Consumer

/**
 * This is a stateless singleton. Pass it where a stream's errors should be swallowed.
 */
object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // Errors are deliberately ignored.
    }
}
