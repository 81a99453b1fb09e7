/*
 * Renders Rong text messages in a send or receive bubble under view types 7 and 6. A text whose
 * parsed extra has the gift subtype is instead drawn through the same GiftTextHelper path as group
 * gift messages.
 */
package app.chat.row

import android.widget.TextView
import app.chat.timestamp.TimestampMessageProvider
import app.chat.util.MessageUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.oao.R
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import message.model.MessageType

class TextMessageProvider2(private val outgoing: Boolean = true) : TimestampMessageProvider() {

    companion object {}

    override fun viewType() = if (outgoing) 7 else 6

    override fun layout() = if (outgoing) {
        R.layout.row_chat_txt_message_send
    } else {
        R.layout.row_chat_txt_message_receive
    }

    override fun convertContent(
        helper: BaseViewHolder,
        user: EaseUser?,
        msg: Message,
        position: Int
    ) {
        val msgBody = msg.content as TextMessage
        val extra = MessageUtils.parseTextExtra(msgBody)
        // A null extra means plain text, and only a subType equal to MessageType.GIFT's value
        // switches to gift rendering.
        val isGift = extra != null && extra.subType == MessageType.GIFT.value
        if (isGift) {
            GiftTextHelper.bindGiftText(
                helper.getView<TextView>(R.id.content),
                msg,
                extra.giftId,
                "",
                extra.giftAmount,
                extra.giftPrizeAmt,
                extra.giftCharmPrizeAmt,
                extra.itemId,
                extra.itemName,
                extra.itemNum,
                extra.originId,
                extra.extraCharm,
                extra.ticket
            )
        } else {
            // Non-gift texts show the message body unchanged.
            helper.setText(R.id.content, msgBody.getContent())
        }
    }
}
