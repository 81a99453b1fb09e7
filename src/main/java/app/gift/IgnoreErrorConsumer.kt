package app.gift

import li.g_2

internal object IgnoreErrorConsumer : g_2<Any?> {
    /**
     * The cast throws on a non-Throwable input. A Throwable is dropped without handling.
     */
    override fun accept(t: Any?) {
        // 忽略错误
        t as Throwable
    }
}
