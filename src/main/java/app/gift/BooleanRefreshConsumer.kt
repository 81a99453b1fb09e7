/*
 * Rx consumer that refreshes GiftCache bonus stats, whatever Boolean arrives.
 */
package app.gift

import io.reactivex.rxjava3.functions.Consumer

internal object BooleanRefreshConsumer : Consumer<Any> {
    override fun accept(t: Any) {
        t as Boolean

        GiftCache.refreshBonusStats()
    }
}
