/*
 * Step in the link handler chain for pending /app/detail links. A non-empty roomNo consumes the
 * link and searches for that room, which ends the chain; a missing roomNo passes control to next.
 */
package app.link

import app.adapter.RoomNavigator
import app.util2.LinkRouter

class DetailLinkHandler(private val next: LinkHandler?): LinkHandler {

    override fun proceed() {
        LinkHandler.LinkHandlerChain.runChain(this)
    }

    override fun handle(): Boolean {
        val roomNo = LinkRouter.getLinkParam("/app/detail", "roomNo")
        val gameType = LinkRouter.getLinkParam("/app/detail", "gt")?.toIntOrNull()

        if (roomNo.isNullOrEmpty()) return false
        // The link is removed before the gt check, so returning false there still lets next run
        // without seeing it again.
        LinkRouter.pendingLinks.remove("/app/detail")
        // Links with game type 16 are consumed without opening a room
        if (gameType != null && gameType == 16) return false
        RoomNavigator.searchRoomSimple(1, 15, roomNo, "")
        return true
    }

    override fun getNext(): LinkHandler? {
        return next
    }
}
