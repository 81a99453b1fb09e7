/*
 * Consumes the result of a gift send to one target user. On success it toasts, builds a
 * GiftReceive from the signed-in user to that user, and passes it to the current GiftSender2
 * session's onSendResult; when the result carries gift metadata it also passes a GiftActionInfo
 * and may send a chat gift message. On failure it toasts the server message and dismisses the
 * panel. Nothing is delivered when GiftSender2.session is null.
 */
package app.gift

import app.chat.mapper.toSimpleUser
import app.util2.ToastUtil
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.gifts.data.GiftActionInfo
import com.zenmelin.oao.module.gifts.data.GiftItem
import com.zenmelin.oao.module.gifts.data.GiftReceive
import com.zenmelin.oao.module.gifts.data.toGiftInfo
import com.zenmelin.oao.module.gifts.result.SendGiftResult
import io.reactivex.rxjava3.functions.Consumer

/**
 * 送礼结果处理器 - 处理礼物发送结果
 */
class GiftSendHandler(
    private val panel: GiftSender2,
    private val user: SimpleUser
) : Consumer<Result<*>> {

    override fun accept(result: Result<*>) {
        if (result.isSuccess()) {
            // 显示私聊已开启提示
            ToastUtil.showToastWithDuration(0, "私聊已开启")

            // 处理送礼结果
            val resultData = result.data as SendGiftResult
            val giftMeta = resultData.giftMeta
            if (giftMeta == null) {
                val giftInfo = GiftCache.findGiftInfo(resultData.giftMeta?.metaId)
                // Without metadata the callback receives no action info and a receive record that
                // carries only origin and prize counts.
                GiftSender2.session?.onSendResult?.invoke(
                    null,
                    GiftReceive(
                        UserSession.getInstance().getUser().toSimpleUser(),
                        user,
                        giftInfo,
                        resultData.giftAmount,
                    ).apply {
                        originId = resultData.originId
                        prizeNum = resultData.prizeAmount10001
                        charmPrizeNum = resultData.prizeAmount10000
                    },
                    null
                )
            } else {
                val metaId = giftMeta.metaId
                // The metadata id fills both id slots of the action, with the sent amount.
                val actionInfo = GiftActionInfo(metaId, metaId, resultData.giftAmount)
                actionInfo.giftInfo = giftMeta.toGiftInfo()
                val giftInfo = GiftCache.findGiftInfo(resultData.giftMeta?.metaId)

                // 接收方获得的物品，数量按下标从同一列表读取
                val receiverItems = ArrayList<GiftItem>()
                resultData.thingLoot?.forEachIndexed { index, loot ->
                    val amount = resultData.thingLoot?.getOrNull(index)?.amount ?: 0
                    // Kotlin's toString on a null name gives the text "null", so an unnamed loot
                    // item shows that string.
                    receiverItems.add(GiftItem(loot.id, loot.name.toString(), amount))
                }

                val receive = GiftReceive(
                    UserSession.getInstance().getUser().toSimpleUser(),
                    user,
                    giftInfo,
                    resultData.giftAmount,
                ).apply {
                    originId = resultData.originId
                    sourceCat = resultData.sourceCat
                    extraCharm = resultData.extraCharm
                    ticket = resultData.ticket
                    receiverItem = receiverItems
                    // Only the first loot entry's prizeId is kept; null when loot is null or
                    // empty.
                    prizeId = resultData.loot?.firstOrNull()?.prizeId
                    prizeNum = resultData.prizeAmount10001
                    charmPrizeNum = resultData.prizeAmount10000
                }
                // The action and receive go to the session callback before the chat message is
                // sent, so the callback sees the result first.
                GiftSender2.session?.onSendResult?.invoke(actionInfo, receive, null)

                // 配置要求发消息时才发送送礼消息
                if (GiftSender2.session?.postConfig?.isSendMsg == true && actionInfo.giftInfo != null) {
                    app.chat.image.ChatMessageHelper.sendGiftMessage(receive)
                }
            }
        } else {
            // 显示错误消息
            ToastUtil.showToastWithDuration(0, result.msg)
            // 关闭面板
            panel.dismissDialog()
        }
    }
}
