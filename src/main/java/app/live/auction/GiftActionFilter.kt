/*
 * Forwards a gift action only when the action and its giftInfo are both non-null and
 * MessageUtils.isFastClick() returns false. Otherwise the action is dropped.
 */
package app.live.auction

import com.zenmelin.oao.module.gifts.data.GiftActionInfo
import util.MessageUtils

class GiftActionFilter(private val onGiftAction: (GiftActionInfo) -> Unit): (GiftActionInfo?) -> Unit {
    override fun invoke(action: GiftActionInfo?) {
        if (null == action || action.giftInfo == null) {
            return
        }

        if (!MessageUtils.isFastClick()) {
            onGiftAction.invoke(action)
        }
    }
}
