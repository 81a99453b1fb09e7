/*
 * Binds a PrivateGiftMessage by passing its gift, item and charm fields to
 * GiftTextHelper.bindGiftText. TextMessageProvider uses the same helper for gift-subtype text
 * messages. isSend chooses between the send and receive bubble layouts and view types.
 */
package app.chat.row

import android.annotation.SuppressLint
import android.widget.TextView
import app.chat.timestamp.TimestampMessageProvider
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.app.chat.model.PrivateGiftMessage
import com.zenmelin.oao.R
import io.rong.imlib.model.Message

class PrivateGiftMessageProvider(private val isSend: Boolean = true)
    : TimestampMessageProvider() {

    @SuppressLint("SetTextI18n")
    override fun convertContent(holder: BaseViewHolder, user: EaseUser?, msg: Message, position: Int) {
        // The cast throws if the message content is not a PrivateGiftMessage.
        val prvGift = msg.content as PrivateGiftMessage

        GiftTextHelper.bindGiftText(
            holder.getView<TextView>(R.id.content),
            msg,
            prvGift.giftId,
            "",
            prvGift.giftCount,
            prvGift.prizeAmt,
            prvGift.charmPrizeAmt,
            prvGift.itemId,
            prvGift.itemName,
            prvGift.itemNum,
            prvGift.originId,
            prvGift.extraCharm,
            prvGift.ticket
        )
    }

    /**
     * Gives 33 for sent and 32 for received bubbles, which keeps them apart from
     * TextMessageProvider's 1 and 0.
     */
    override fun viewType(): Int = (if(isSend) 1 else 0) + 32

    override fun layout(): Int = if (isSend) R.layout.row_chat_txt_message_send else R .layout.row_chat_txt_message_receive

    companion object
}
