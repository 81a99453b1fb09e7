/*
 * Confirm callback for the surprise input dialog: ignores the dialog itself and opens
 * WritingPaperActivity with the entered letter, target user, chosen prop and optional gift info.
 */
package app.relationship2

import android.app.Dialog
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.module.gifts.data.GiftInfo
import com.zenmelin.oao.module.relationship.ui.WritingPaperActivity
import com.zenmelin.oao.module.store.data.PropItemsSimple

/**
 * 赠送婚书（进入写信的页面）
 */
class SendLetterAction(
    private val owner: PropSelectDialog,
    private val user: SimpleUser?,
    private val prop: PropItemsSimple
) : Function3<Dialog, String, GiftInfo?, Unit> {

    override fun invoke(dl: Dialog, letter: String, giftInfo: GiftInfo?) {
        WritingPaperActivity.start(owner.requireContext(), letter, user, prop, giftInfo)
    }
}
