/*
 * Adds or removes the first-charge entry in the host's banner items, then refreshes the banner.
 * Changes happen only when pre is true: enable inserts the entry at index 0 if it is missing, and
 * disable removes it through FirstChargeFilter. An empty list hides, stops and releases the
 * banner; otherwise the banner is shown with the items' payloads.
 */
package app.live.room

import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.util.StateHolder

class FirstChargeBannerUpdater(private val host: BannerSection) : (Boolean, Boolean) -> Unit {

    override fun invoke(pre: Boolean, enable: Boolean) {
        val items = host.bannerItems
        val index = items.indexOfFirst { it.subtitle == "FIRST_CHARGE" }
        val exists = index != -1
        if (pre && enable && !exists) {
            items.add(
                0,
                StateHolder().apply {
                    subtitle = "FIRST_CHARGE"
                    payload = R.drawable.icon_room_fc_banner
                }
            )
        } else if (pre && !enable && exists) {
            items.removeAll(FirstChargeFilter)
        }
        if (items.isEmpty()) {
            host.banner?.setVisibleIf(false)
            host.banner?.stopAutoPlay()
            host.banner?.releaseBanner()
        } else {
            host.banner?.setVisibleIf(true)
            host.banner?.update(items.map { it.payload })
        }
    }
}
