/*
 * Does the same field copy as SpyMessageMapper, but uses a different type pair and assigns the
 * content directly instead of through toString.
 */
package app.config

import app.format.getPlayerDisplayName
import app.model4.ChatMessageItem
import com.zenmelin.wolf.common.protocol.Spy
import kotlin.jvm.internal.Lambda

class SpyMessageMapper2(
    private val message: Spy.Message,
    private val isSpy: Boolean,
    private val index: Int,
    private val presenter: SpyRoomPresenter
) : Lambda<Unit>(1), (ChatMessageItem) -> Unit {
    override fun invoke(item: ChatMessageItem) {
        SpyGameState.roomNo
        item.msgId = message.msgId
        // Example: isSpy true gives type 6, and false gives type 9.
        item.type = if (isSpy) 6 else 9
        item.index = index
        item.uid = message.player.uid
        item.name = getPlayerDisplayName(message.player)
        item.avatar = message.player.avatar
        item.headWear = message.player.headWear
        item.chatBubbleId = message.player.chatBubbleId
        item.isSpy = isSpy
        item.content = message.content
        item.seatNum = presenter.seatLayout?.findPosition(message.player.uid)?.seatNum ?: 0
        // isSeated is set to true whether or not a seat was found, even when seatNum is 0.
        item.isSeated = true
        item.isVip = message.player.vip
        item.vipLevel = message.player.vipLevel
    }
}
