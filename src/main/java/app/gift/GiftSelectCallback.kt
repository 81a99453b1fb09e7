/*
 * Sends a gift picked in the select dialog straight away. The count comes from the dialog and the
 * receivers from the flow's postConfig.
 */
package app.gift

import com.zenmelin.oao.module.gifts.data.GiftActionInfo
import com.zenmelin.oao.module.gifts.data.GiftInfo

class GiftSelectCallback(
    private val session: GiftSender2,
    private val sender: GiftSendFlow,
):
    (
    GiftInfo,
    Int,
) -> Unit {

    override fun invoke(giftInfo: GiftInfo, count: Int) {
        val giftActionInfo =
            GiftActionInfo(
                giftId = giftInfo.id,
                id = giftInfo.id,
                amount = count,
                giftCat = giftInfo.extraInfo.giftCat,
            )
        giftActionInfo.giftInfo = giftInfo

        // Receivers are not taken from the dialog; they come from postConfig.defaultSelectedUser.
        val receivers = sender.postConfig.defaultSelectedUser

        // keepDialog is true, so the dialog stays open after the send.
        session.sendGiftWithMessage(action = giftActionInfo, keepDialog = true, sendTarget = receivers)
    }
}
