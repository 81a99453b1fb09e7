/*
 * Handles a tap on a banner page by looking up the tapped item in the owning BannerSection's list.
 * A FIRST_CHARGE item makes the section's first-charge dialog fetch its offer with errors shown.
 * Any other item is opened as a link from the top activity, and a successful open flags the Agora
 * channel as local unless LiveMainActivity is then on top.
 */
package app.live.room

import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.oao.module.game.live.LiveMainActivity
import app.link.LinkHandler
import com.zenmelin.oao.util.StateHolder
import com.youth.banner.listener.OnBannerListener

class BannerClickListener(
    val owner: BannerSection
) : OnBannerListener {
    override fun OnBannerClick(position: Int) {
        val topActivity: BaseActivity? = ActivityStack.getInstance().topBaseActivity
        if (topActivity == null) {
            return
        }

        // getOrNull yields null for an out-of-range position, so a tap on a stale page does
        // nothing.
        val item = owner.getItems().getOrNull(position) as StateHolder?
        if (item == null) {
            return
        }

        if (item.subtitle == "FIRST_CHARGE") {
            owner.dialog?.apply {
                showErrors = true
            }

            val firstChargeDialog = owner.dialog
            firstChargeDialog?.apply {
                userTriggered = true
                fetchFirstCharge()
            }

            return
        }

        val parsedLink = LinkHandler.openLink(topActivity, item)
        if (parsedLink) {
            val currentAgoraChannelInfo = AgoraLiveManager.getInstance().channelInfo
            if (currentAgoraChannelInfo != null) {
                // The top activity is read again here because opening the link may have pushed a
                // new one.
                currentAgoraChannelInfo.isLocal = ActivityStack.getInstance().topBaseActivity !is LiveMainActivity
            }
        }
    }
}
