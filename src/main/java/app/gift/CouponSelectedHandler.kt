/*
 * Reacts to a coupon picked in the post gift panel by building a coupon action and either sending
 * it right away or closing the panel. The choice depends on the flow's isSendGift setting. In both
 * cases the flow's onGiftChosen hook is told about the action afterwards.
 */
package app.gift

import android.os.Bundle
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.module.gifts.data.GiftActionInfo
import com.zenmelin.oao.module.gifts.data.GiftCountItem
import com.zenmelin.oao.module.gifts.result.GiftCoupon

class CouponSelectedHandler(
    private val sender: GiftSendFlow,
    private val session: GiftSender2,
) : (
    GiftCoupon,
    List<SimpleUser>,
    GiftCountItem,
    Bundle?,
) -> Unit {
    override fun invoke(giftCoupon: GiftCoupon, receivers: List<SimpleUser>, giftCountItem: GiftCountItem, bundle: Bundle?) {
        // giftId holds the coupon id and id holds the gift id as text. giftCat 2
        // marks a coupon send.
        val actionInfo =
            GiftActionInfo(
                giftId = giftCoupon.metaId,
                id = giftCoupon.getGiftId().toString(),
                amount = giftCountItem.count,
                giftCat = 2,
            )

        // The gift details come from GiftCache, looked up by the coupon's gift id, not from the
        // coupon itself.
        actionInfo.giftInfo = GiftCache.findGiftInfo(giftCoupon.getGiftId())
        actionInfo.giftCoupon = giftCoupon

        // In send mode the coupon is sent at once. Otherwise the dialog closes and sending is left
        // to whoever handles onGiftChosen.
        if (sender.postConfig.isSendGift) {
            session.sendWithCoupon(actionInfo, receivers)

            // Rebinds the combo button so that each debounced tap, at most once per 350 ms, sends
            // the same coupon action to the same receivers again.
            session.comboHolder?.let {
                it.comboButton?.setClickDebouncedDelay(
                    350L,
                    ComboClickAction(
                        DirectSendTask(
                            session = session,
                            info = actionInfo,
                            users = receivers,
                        ),
                    ),
                )
            }
        } else {
            session.dismissDialog()
        }

        // Runs for both branches, after the send or the dismiss.
        sender.onGiftChosen?.invoke(actionInfo)
    }
}
