/*
 * Reports a gift action by building an AUCTION_FEEDBACK CAuctionAction for the current live room.
 * The request carries the gift id and amount and is sent through NettyFacade without waiting for a
 * result.
 */
package app.live.auction

import app.live.room.LiveRoomManager
import com.zenmelin.oao.module.gifts.data.GiftActionInfo
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Live

object GiftFeedbackListener: (GiftActionInfo) -> Unit {
    override fun invoke(action: GiftActionInfo) {
        val liveRoomNo = LiveRoomManager.getRoomNo()
        val request = Live.CAuctionAction.newBuilder().apply {
            roomNo = liveRoomNo
            gameType = Defined.GameType.LIVE
            op = Live.AuctionOp.AUCTION_FEEDBACK
            giftId = action.giftId
            num = action.amount
        }.build()
        NettyFacade.sendWithoutResult(request)
    }
}
