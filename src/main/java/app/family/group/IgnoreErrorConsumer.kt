package app.family.group

import li.g_2

/**
 * This is a stateless singleton. Pass it where a stream's errors should be swallowed.
 */
object IgnoreErrorConsumer : g_2<Throwable> {
    override fun accept(t: Throwable) {
        // Errors are deliberately ignored.
    }
}
