package app.gift

import li.g_2

internal object ThrowableLogConsumer : g_2<Any?> {
    override fun accept(t: Any?) {
        // The cast throws on a non-Throwable input instead of printing it.
        val throwable = t as Throwable
        throwable.printStackTrace()
    }
}
