/*
 * Reacts to a gift picked in the post gift panel, either sending it at once with combo support or
 * closing the panel and handing the action to onGiftChosen. An auction target first checks the
 * coin balance.
 */
package app.gift

import android.os.Bundle
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.gifts.data.GiftActionInfo
import com.zenmelin.oao.module.gifts.data.GiftCountItem
import com.zenmelin.oao.module.gifts.data.GiftInfo
import com.zenmelin.oao.module.gifts.data.SendTargetType
import app.bag.UserBagManager
import app.util2.ToastUtil

class GiftSelectedHandler(
    private val sender: GiftSendFlow,
    private val session: GiftSender2,
): (
    GiftInfo,
    List<SimpleUser>,
    GiftCountItem,
    Bundle?,
) -> Unit {

    /**
     * giftCat is always 0 here, while the coupon handler uses 2.
     */
    override fun invoke(giftInfo: GiftInfo, receivers: List<SimpleUser>, giftCountItem: GiftCountItem, bundle: Bundle?) {
        val actionInfo = GiftActionInfo(
            giftId = giftInfo.id,
            id = giftInfo.id,
            amount = giftCountItem.count,
            giftCat = 0
        )

        actionInfo.giftInfo = giftInfo

        if (sender.postConfig.isSendGift) {
            // Sends to the receivers chosen in the panel, unlike the select dialog's default
            // receivers.
            session.sendToReceivers(actionInfo, receivers)

            // Each debounced tap on the combo button, at most once per 350 ms, repeats this exact
            // send.
            session.comboHolder?.let {
                it.comboButton?.setClickDebouncedDelay(
                    350L,
                    ComboClickAction(
                        SendGiftTask(
                            session = session,
                            info = actionInfo,
                            users = receivers,
                        )
                    )
                )
            }

            sender.onGiftChosen?.invoke(actionInfo)
        } else {
            // 判断拍卖
            val auctionTarget = GiftSender2.session?.postConfig?.sendTargetType
            if (auctionTarget == SendTargetType.AUCTION_FEEDBACK) {
                // Total cost is count times unit price. For example, 3 gifts at price 100 cost
                // 300, and a missing price counts as 1 per gift, so the cost is 3.
                val amount = actionInfo.amount * (actionInfo.giftInfo?.price?: 1)
                UserSession.getInstance()
                val banance = UserBagManager.bagData.coin - amount
                // When coins run short, a toast is shown, the dialog stays open and onGiftChosen
                // is not called.
                if (banance < 0) {
                    ToastUtil.showToastIfReady("货币不足，请先购买")
                } else {
                    session.dismissDialog()
                    // 送礼
                    sender.onGiftChosen?.invoke(actionInfo)
                }
            } else {
                session.dismissDialog()
                // 送礼
                sender.onGiftChosen?.invoke(actionInfo)
            }
        }
    }
}
