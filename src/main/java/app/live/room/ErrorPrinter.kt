package app.live.room

import li.g_2

/**
 * Error consumer for subscriptions: prints the stack trace, nothing else.
 */
internal object ErrorPrinter : g_2<Throwable> {
    override fun accept(value: Throwable) {
        value.printStackTrace()
    }
}
