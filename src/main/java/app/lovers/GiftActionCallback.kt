/*
 * Passes a chosen gift to the surprise dialog after copying the chosen amount onto the gift info;
 * a null action, or one with no gift info, is ignored.
 */
package app.lovers

import com.zenmelin.oao.module.gifts.data.GiftActionInfo

class GiftActionCallback(private val surpriseDialog: SurpriseInputDialog) : Function1<GiftActionInfo?, Unit> {

    override fun invoke(t: GiftActionInfo?) {
        t?.let {
            val giftInfo = it.giftInfo
            if (giftInfo != null) {
                giftInfo.amount = it.amount
                surpriseDialog.setSelectedGift(giftInfo)
            }
        }
    }
}
