/*
 * Ignores the success flag and asks GiftCache to refresh bonus stats each time.
 */
package app.gift

import io.reactivex.rxjava3.functions.Consumer

/**
 * 触发累计送礼进度刷新
 */
object BonusRefreshTrigger : Consumer<Boolean> {

    override fun accept(success: Boolean) {
        // 触发累计送礼进度刷新
        GiftCache.refreshBonusStats()
    }
}
