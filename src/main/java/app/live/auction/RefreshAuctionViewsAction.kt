/*
 * Updates the auction panel. The action layout is hidden when isSelfOnSeat() is true, the action
 * button gets a fixed label, and the finish view shows only while the local user is seated.
 */
package app.live.auction

import android.view.View
import app.live.room.LiveRoomManager

class RefreshAuctionViewsAction(private val auctionPanel: AuctionMainPresenter) : () -> Unit {
    override fun invoke() {
        val layout = AuctionMainPresenter.run {
            auctionPanel.viewBinding.auctionActionLayout
        }
        if (auctionPanel.isSelfOnSeat()) {
            layout.visibility = View.GONE
        } else {
            layout.visibility = View.VISIBLE
        }

        auctionPanel.viewBinding.auctionActionView.text = "参与拍拍"
        auctionPanel.viewBinding.auctionFinishView.setVisibility(if (LiveRoomManager.isLocalUserSeated()) View.VISIBLE else View.GONE)
    }
}
