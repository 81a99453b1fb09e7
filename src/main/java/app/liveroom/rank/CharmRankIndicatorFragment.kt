/*
 * Builds the two tabs of the charm ranking page. getFragments makes one CharmRankListFragment per
 * period, day first and then week. getTitles returns the titles in that same order, so tab i shows
 * fragment i.
 */
package app.liveroom.rank

import android.os.Bundle
import app.rank.ui.RankIndicatorFragment
import ranking.RankPeriod

class CharmRankIndicatorFragment : RankIndicatorFragment() {

    companion object {

    }

    override fun getPageName(): String {
        return "RoomContributeRankIndicatorFragment"
    }

    override fun getFragments(): List<CharmRankListFragment> {
        val dayType = RankPeriod.DAY
        val dayFragment = CharmRankListFragment()
        val bundleDay = Bundle()
        // The list fragment reads this "type" key back in initData and casts it to RankPeriod.
        bundleDay.putSerializable("type", dayType)
        dayFragment.arguments = bundleDay

        val weekType = RankPeriod.WEEK
        val weekFragment = CharmRankListFragment()
        val bundleDWeek = Bundle()
        bundleDWeek.putSerializable("type", weekType)
        weekFragment.arguments = bundleDWeek
        return listOf(dayFragment, weekFragment)
    }

    override fun getTitles(): List<String> {
        return listOf(RankPeriod.DAY.title, RankPeriod.WEEK.title)
    }
}
