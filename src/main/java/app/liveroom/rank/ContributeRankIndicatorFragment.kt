/*
 * Builds the two tabs of the contribution ranking page, with one ContributeRankListFragment per
 * period, day first and then week. Each fragment gets its RankPeriod under the "type" argument,
 * and getTitles keeps the same order so tab i shows fragment i.
 */
package app.liveroom.rank

import android.os.Bundle
import app.rank.ui.RankIndicatorFragment
import ranking.RankPeriod

class ContributeRankIndicatorFragment : RankIndicatorFragment() {

    companion object {

    }

    override fun getPageName(): String {
        return "RoomContributeRankIndicatorFragment"
    }

    override fun getFragments(): List<ContributeRankListFragment> {
        val dayType = RankPeriod.DAY
        val dayFragment = ContributeRankListFragment()
        val bundleDay = Bundle()
        // ContributeRankListFragment.initData reads this back, and its cast needs the key to be
        // present.
        bundleDay.putSerializable("type", dayType)
        dayFragment.arguments = bundleDay

        val weekType = RankPeriod.WEEK
        val weekFragment = ContributeRankListFragment()
        val bundleDWeek = Bundle()
        bundleDWeek.putSerializable("type", weekType)
        weekFragment.arguments = bundleDWeek
        return listOf(dayFragment, weekFragment)
    }

    override fun getTitles(): List<String> {
        return listOf(RankPeriod.DAY.title, RankPeriod.WEEK.title)
    }
}
