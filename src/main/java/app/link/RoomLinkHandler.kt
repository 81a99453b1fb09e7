/*
 * Step in the link handler chain for pending /app/hgd/room links. When roomNo is non-empty, it
 * removes the link and passes a JsEventMessage with roomNo and code 0 to postDelayed with 800,
 * which ends the chain.
 */
package app.link

import app.bus.AppExecutors
import app.util2.LinkRouter
import com.zenmelin.oao.manager.ActivityStack

class RoomLinkHandler(private val next: LinkHandler?): LinkHandler {

    override fun proceed() {
        LinkHandler.LinkHandlerChain.runChain(this)
    }

    override fun handle(): Boolean {
        val roomNo = LinkRouter.getLinkParam("/app/hgd/room", "roomNo")
        if (roomNo.isNullOrEmpty()) return false
        LinkRouter.pendingLinks.remove("/app/hgd/room")
        ActivityStack.getInstance().topBaseActivity
        AppExecutors.postDelayed(800, JsEventMessage(roomNo, 0))
        return true
    }

    override fun getNext(): LinkHandler? {
        return next
    }
}
