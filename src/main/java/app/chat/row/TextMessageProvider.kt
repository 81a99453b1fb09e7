/*
 * Renders plain and structured text messages in send or receive bubbles, based on the subType that
 * MessageUtils.parseTextExtra reads from the message. Gift subtypes go to GiftTextHelper. The
 * relation invite, removal, limit and travel subtypes build a sentence followed by a pink tappable
 * segment, and the listener for each gets a numeric tag naming its branch. Any other subtype, or a
 * null extra, shows the raw content. A redirect type and text in the extra turn into an
 * upgrade-prompt span.
 */
package app.chat.row

import android.annotation.SuppressLint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.chat.timestamp.TimestampMessageProvider
import app.listeners.ClickHandler
import app.listeners2.ClickDispatcher
import app.live.seat.SpouseClickListener
import app.prop.RelationType
import app.relation.RelationTypes
import app.util2.ToastUtil
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.oao.R
import com.zenmelin.oao.util.ResourceUtil
import com.blankj.utilcode.util.SpanUtils
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import message.model.MessageType
import messaging.MessageUtils

class TextMessageProvider(private val isSend: Boolean = true) : TimestampMessageProvider() {

    @SuppressLint("SetTextI18n")
    override fun convertContent(holder: BaseViewHolder, user: EaseUser?, msg: Message, position: Int) {
        val txtMsg = msg.content as TextMessage
        val messageExtra = MessageUtils.parseTextExtra(txtMsg)

        // When the extra is null the subject is null, matches no subtype value and lands in else,
        // where every access is null-safe.
        when (messageExtra?.subType) {
            MessageType.GIFT.value -> {
                // 礼物消息处理
                val giftExtra = messageExtra
                GiftTextHelper.bindGiftText(
                    holder.getView(R.id.content),
                    msg,
                    giftExtra.giftId,
                    "",
                    giftExtra.giftAmount,
                    giftExtra.giftPrizeAmt,
                    giftExtra.giftCharmPrizeAmt,
                    giftExtra.itemId,
                    giftExtra.itemName,
                    giftExtra.itemNum,
                    giftExtra.originId,
                    giftExtra.extraCharm,
                    giftExtra.ticket
                )
            }
            MessageType.EXPRESS.value -> {
                // 表白与关系邀请处理
                val extra = messageExtra
                // Only the CP closeness gets its own fixed wording (listener tag 0); every other
                // closeness value uses its name from RelationTypes (tag 1).
                if (extra.closeness == RelationType.CP.code) {
                    // CP 特殊处理
                    val cont = holder.getView<TextView>(R.id.content)
                    SpanUtils.with(cont).apply {
                        append("很荣幸邀请你成为我唯一的CP哦！")
                        append("看看我的表白")
                        // setClickSpan styles only the segment appended just before it, so only
                        // the "see my confession" text is tappable.
                        setClickSpan(
                            ResourceUtil.getColor(R.color.pink_2AD),
                            false,
                            ExpressActionListener(holder, msg, extra, 0)
                        )
                        create()
                    }
                } else {
                    // 通用关系处理
                    val cont = holder.getView<TextView>(R.id.content)
                    SpanUtils.with(cont).apply {
                        append("想邀请你与我建立亲密关系，成为我的${RelationTypes.getRelationName(extra.closeness)}")
                        append("查看申请")
                        setClickSpan(
                            ResourceUtil.getColor(R.color.pink_2AD),
                            false,
                            ExpressActionListener(holder, msg, extra, 1)
                        )
                        create()
                    }
                }
            }
            MessageType.REMOVE_RELATION.value -> {
                // 解除关系处理
                val cont = holder.getView<TextView>(R.id.content)
                val extra = messageExtra
                SpanUtils.with(cont).apply {
                    append("申请解除${RelationTypes.getRelationName(extra.closeness)}关系")
                    append("查看申请")
                    setClickSpan(
                        ResourceUtil.getColor(R.color.pink_2AD),
                        false,
                        ExpressActionListener(holder, msg, extra, 2)
                    )
                    create()
                }
            }
            MessageType.REQUEST_LIMIT_RELATION.value -> {
                // 申请关系限制处理
                val cont = holder.getView<TextView>(R.id.content)
                val extra = messageExtra
                SpanUtils.with(cont).apply {
                    append(txtMsg.content)
                    append("查看关系卡片")
                    // The limit-request and limit-reply branches use two different listener
                    // classes, ClickHandler and ClickDispatcher, instead of ExpressActionListener.
                    setClickSpan(ResourceUtil.getColor(R.color.pink_2AD),false,ClickHandler(11, holder,extra))
                    create()
                }
            }
            MessageType.REPLY_LIMIT_RELATION.value -> {
                // 回复关系限制处理
                val cont = holder.getView<TextView>(R.id.content)
                val extra = messageExtra
                SpanUtils.with(cont).apply {
                    append(txtMsg.content)
                    append("查看详情")
                    setClickSpan(ResourceUtil.getColor(R.color.pink_2AD),
                        false,
                        ClickDispatcher(extra,21))
                    create()
                }
            }
            // Invite and accept share one branch; the only thing that differs when they reach
            // SpouseClickListener is extra.subType.
            MessageType.TRAVEL_INVITE.value,
            MessageType.TRAVEL_ACCEPT.value -> {
                // 旅游邀请处理
                val cont = holder.getView<TextView>(R.id.content)
                val extra = messageExtra
                SpanUtils.with(cont).apply {
                    append(txtMsg.content)
                    append("，")
                    append("查看详情")
                    setClickSpan(
                        ResourceUtil.getColor(R.color.pink_2AD),
                        false,
                        SpouseClickListener(extra, holder, msg, extra.subType,1)
                    )
                    create()
                }
            }
            else -> {
                // Missing values become -1 and "", so a span is built only when both are present.
                // For example, redirectType 0 with any text still gives plain text.
                val redirectType = messageExtra?.redirectType ?: -1
                val redirectTxt = messageExtra?.redirectTxt ?: ""
                if (redirectType > 0 && redirectTxt.isNotEmpty()) {
                    val cont = holder.getView<TextView>(R.id.content)
                    SpanUtils.with(cont).apply {
                        append(txtMsg.content)
                        // redirectTxt is already known to be non-empty here, so toString yields
                        // the text itself.
                        append(messageExtra?.redirectTxt.toString())
                        setForegroundColor(ResourceUtil.getColor(R.color.green_3A))
                        // Whatever redirectType holds, the span always opens UpgradeClickSpan;
                        // redirectType only decides whether the span appears.
                        setClickSpan(UpgradeClickSpan())
                        create()
                    }
                } else {
                    // setText replaces the whole text, including any spans left on the reused view
                    // by an earlier row.
                    holder.setText(R.id.content, txtMsg.content)
                }
            }
        }
    }

    override fun viewType(): Int {
        // Sent bubbles use 1 and received bubbles use RECEIVE_VIEW_TYPE (0).
        return if (isSend) { 1 } else { RECEIVE_VIEW_TYPE }
    }

    override fun layout(): Int {
        return if (isSend) R.layout.row_chat_txt_message_send
        else R.layout.row_chat_txt_message_receive
    }

    companion object{
        const val RECEIVE_VIEW_TYPE = 0
    }

    /**
     * A fixed span that shows a toast asking the user to upgrade the app; it reads nothing from
     * the message.
     */
    class UpgradeClickSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            // 点击事件处理
            ToastUtil.showToastIfReady("应用版本过低，请升级到最新版本！")
        }
    }
}
