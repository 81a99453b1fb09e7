/*
 * Fills a ChatMessageItem from a Spy.Message. It copies the message id, sender profile, VIP data
 * and content, and looks up the sender's seat in the presenter's seat layout.
 */
package app.config

import app.format.getPlayerDisplayName
import app.model4.ChatMessageItem
import com.zenmelin.wolf.common.protocol.Spy
import kotlin.jvm.internal.Lambda

class SpyMessageMapper(
    private val message: Spy.Message,
    private val isSpy: Boolean,
    private val index: Int,
    private val presenter: SpyRoomPresenter
) : Lambda<Unit>(1), (ChatMessageItem) -> Unit {
    override fun invoke(item: ChatMessageItem) {
        SpyGameState.roomNo
        item.msgId = message.msgId
        // Spy messages get type 19 and the others 18, whereas SpyMessageMapper2 uses 6 and 9.
        item.type = if (isSpy) 19 else 18
        item.index = index
        item.uid = message.player.uid
        item.name = getPlayerDisplayName(message.player)
        item.avatar = message.player.avatar
        item.headWear = message.player.headWear
        item.chatBubbleId = message.player.chatBubbleId
        item.isSpy = isSpy
        item.content = message.content.toString()
        // The seat number falls back to 0 when there is no layout or the uid has no position.
        item.seatNum = presenter.seatLayout?.findPosition(message.player.uid)?.seatNum ?: 0
        item.isSeated = true
        item.isVip = message.player.vip
        item.vipLevel = message.player.vipLevel
    }
}
