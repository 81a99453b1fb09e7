/*
 * Repeats a normal gift send of a fixed action to fixed receivers; it is bound to the combo
 * button.
 */
package app.gift

import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.module.gifts.data.GiftActionInfo

class SendGiftTask(
    private val session: GiftSender2,
    private val info: GiftActionInfo,
    private val users: List<SimpleUser>,
) : () -> Unit {
    override fun invoke() {
        session.sendToReceivers(info, users)
    }
}
