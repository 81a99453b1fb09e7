package app.live.room

import li.g_2

/**
 * Same adapter as ActionConsumer, fixed to Throwable for error callbacks.
 */
class ErrorActionConsumer(private val action: (Throwable) -> Unit) : g_2<Throwable> {

    override fun accept(t: Throwable) {
        action.invoke(t)
    }
}
