/*
 * Confirms the chosen call name. After a fast-click check, it locks the panel and sends an
 * AUCTION_CALL_NAME request for the current room.
 */
package app.live.auction

import android.view.View
import app.binding.AuctionLimitRelationBinding
import app.live.room.LiveRoomManager
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Live
import util.MessageUtils
import kotlin.jvm.internal.Ref

class SubmitCallNameListener(private val selection: Ref.IntRef,
                             private val binding: AuctionLimitRelationBinding): (View) -> Unit {
    override fun invoke(view: View) {
        if (MessageUtils.isFastClick()) {
            return
        }

        binding.apply {
            // The confirm button and both select buttons are disabled before sending, so the
            // choice cannot be changed or resent from this panel.
            btnOk.isEnabled = false
            btnOk.visibility = View.GONE
            leftCallSelectView.isEnabled = false
            rightCallSelectView.isEnabled = false

            val liveRoomNo = LiveRoomManager.getRoomNo()
            val request = Live.CAuctionAction.newBuilder().apply {
                roomNo = liveRoomNo
                gameType = Defined.GameType.LIVE
                // Sends the selection index set by the select listeners as num: 1 for left, 2 for
                // right.
                num = selection.element
                op = Live.AuctionOp.AUCTION_CALL_NAME
            }.build()
            NettyFacade.sendWithoutResult(request)
        }
    }
}
