/*
 * Repeats a coupon send of a fixed action to fixed receivers; it is bound to the combo button.
 */
package app.gift

import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.module.gifts.data.GiftActionInfo

class DirectSendTask(
    private val session: GiftSender2,
    private val info: GiftActionInfo,
    private val users: List<SimpleUser>,
) : () -> Unit {
    override fun invoke() {
        session.sendWithCoupon(info, users)
    }
}
