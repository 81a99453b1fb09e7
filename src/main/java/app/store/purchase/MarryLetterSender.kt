/*
 * Confirm callback for the letter input. It converts the optional marry user to a simple user with
 * MessageUtils. It then opens WritingPaperActivity from the parent dialog's context with the
 * content, the ring item and the optional gift. The Dialog argument is not read.
 */
package app.store.purchase

import android.app.Dialog
import app.user.MessageUtils
import com.zenmelin.oao.http.result.LoversResp
import com.zenmelin.oao.module.gifts.data.GiftInfo
import com.zenmelin.oao.module.relationship.ui.WritingPaperActivity
import com.zenmelin.oao.module.store.data.PropItemsSimple

class MarryLetterSender(
    private val parentDialog: RingBuySuccessDialog,
    private val marryUser: LoversResp.MarryUser?,
    private val ringItem: PropItemsSimple
) : Function3<Dialog, String, GiftInfo?, Unit> {

    override fun invoke(dialog: Dialog, content: String, gift: GiftInfo?) {
        // A null marry user gives a null recipient.
        val toUser = marryUser?.let { MessageUtils.toSimpleUser(it) }
        WritingPaperActivity.start(parentDialog.context, content, toUser, ringItem, gift)
    }
}
