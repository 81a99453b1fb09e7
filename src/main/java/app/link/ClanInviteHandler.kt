/*
 * Step in the link handler chain. When a pending /clan/invite link has a non-empty clanId, it
 * removes that link and opens the group detail screen, which ends the chain; otherwise runChain
 * hands control to next.
 */
package app.link

import android.app.Activity
import app.util2.LinkRouter
import com.zenmelin.oao.module.family.GroupDetailActivity

class ClanInviteHandler(private val next: LinkHandler?, private val activity: Activity) : LinkHandler {

    override fun proceed() {
        LinkHandler.LinkHandlerChain.runChain(this)
    }

    override fun handle(): Boolean {
        val clanId = LinkRouter.getLinkParam("/clan/invite", "clanId")
        if (!clanId.isNullOrEmpty()) {
            LinkRouter.pendingLinks.remove("/clan/invite")
            GroupDetailActivity.start(activity, clanId)
            return true
        }
        return false
    }

    override fun getNext(): LinkHandler? {
        return next
    }
}
