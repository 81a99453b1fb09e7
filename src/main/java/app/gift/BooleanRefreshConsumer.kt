package app.gift

import li.g_2

internal object BooleanRefreshConsumer : g_2<Any?> {
    override fun accept(t: Any?) {
        // The cast throws on a non-Boolean input before any refresh runs.
        t as Boolean

        GiftCache.refreshBonusStats()
    }
}
