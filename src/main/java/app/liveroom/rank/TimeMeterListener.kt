/*
 * On every TimeMeterView tick, passes the held fragment and the ticking view to
 * LiveRoomGiftRankListFragment.setCountdownText.
 */
package app.liveroom.rank

import com.zenmelin.oao.module.rank.ui.room.LiveRoomGiftRankListFragment
import com.zenmelin.oao.widget.TimeMeterView

internal class TimeMeterListener(private val presenter: LiveRoomGiftRankListFragment) : TimeMeterView.OnTickListener {

    override fun onTick(meterView: TimeMeterView) {
        LiveRoomGiftRankListFragment.setCountdownText(presenter, meterView)
    }
}
