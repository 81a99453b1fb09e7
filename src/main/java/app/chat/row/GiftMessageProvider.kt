/*
 * Renders a group gift message in a send or receive text bubble. All formatting of the gift line
 * is delegated to GiftTextHelper.bindGiftText, using fields read from GroupGiftMessage. The
 * outgoing flag picks both the layout and the view type, so each direction has its own row type.
 */
package app.chat.row

import android.annotation.SuppressLint
import android.widget.TextView
import app.chat.timestamp.TimestampMessageProvider
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.app.chat.model.GroupGiftMessage
import com.zenmelin.oao.R
import io.rong.imlib.model.Message

/**
 * 送礼物消息
 */
class GiftMessageProvider(private val outgoing: Boolean = true) : TimestampMessageProvider() {

    companion object {}

    /**
     * Outgoing and incoming instances report 18 and 17, so each maps to the matching send or
     * receive layout below.
     */
    override fun viewType() = if (outgoing) 18 else 17

    override fun layout() = if (outgoing) {
        R.layout.row_chat_txt_message_send
    } else {
        R.layout.row_chat_txt_message_receive
    }

    @SuppressLint("SetTextI18n")
    override fun convertContent(
        helper: BaseViewHolder,
        user: EaseUser?,
        msg: Message,
        position: Int
    ) {
        val msgBody = msg.content as GroupGiftMessage
        // An exception thrown while binding is only printed, and the content view keeps whatever
        // text it already held. The cast above sits outside the try, so a wrong content class
        // still throws.
        try {
            GiftTextHelper
                    .bindGiftText(
                            helper.getView<TextView>(R.id.content),
                            msg,
                            msgBody.getGiftId(),
                            msgBody.getToNickname(),
                            msgBody.getGiftCount(),
                            msgBody.getPrizeAmt(),
                            msgBody.getCharmPrizeAmt(),
                            msgBody.getItemId(),
                            msgBody.getItemName(),
                            msgBody.getItemNum(),
                            msgBody.getOriginId(),
                            msgBody.getExtraCharm(),
                            msgBody.getTicket()
                    )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
