/*
 * Hosts four CoupleRankListFragment tabs: the weekly and total love lists, then the weekly and
 * total blessing lists.
 */
package com.zenmelin.oao.module.rank.ui

import app.rank.ui.RankIndicatorFragment
import ranking.RankPeriod
import ranking.RankTab

class LiveChatRoomRankIndicatorFragment2 : RankIndicatorFragment() {

    override fun getFragments(): List<CoupleRankListFragment> {
        return listOf(
            CoupleRankListFragment.newInstance(RankTab.LOVE, RankPeriod.LOVE_WEEK),
            CoupleRankListFragment.newInstance(RankTab.LOVE, RankPeriod.LOVE_TOTAL),
            CoupleRankListFragment.newInstance(RankTab.BLESS, RankPeriod.BLESS_WEEK),
            CoupleRankListFragment.newInstance(RankTab.BLESS, RankPeriod.BLESS_TOTAL)
        )

    }


    /**
     * Titles come from the same four RankPeriod values, in the same order as getFragments, so each
     * title lines up with its fragment.
     */
    override fun getTitles(): List<String> = listOf(
        RankPeriod.LOVE_WEEK.title,
        RankPeriod.LOVE_TOTAL.title,
        RankPeriod.BLESS_WEEK.title,
        RankPeriod.BLESS_TOTAL.title
    )

    override fun getPageName(): String = "LiveChatRoomRankIndicatorFragment"
}
