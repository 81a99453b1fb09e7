package app.live.dialog

import li.g_2

/**
 * Discards any Throwable passed in, without logging it.
 */
object IgnoreErrorConsumer : g_2<Throwable> {
    override fun accept(it: Throwable) {
    }
}
