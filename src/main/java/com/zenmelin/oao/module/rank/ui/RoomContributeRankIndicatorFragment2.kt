/*
 * Hosts two RoomContributeRankListFragment2 tabs, weekly then monthly, with titles from the same
 * RankPeriod values in the same order.
 */
package com.zenmelin.oao.module.rank.ui

import android.os.Bundle

import app.rank.ui.RankIndicatorFragment
import ranking.RankPeriod

class RoomContributeRankIndicatorFragment2 : RankIndicatorFragment() {

    override fun getFragments(): List<RoomContributeRankListFragment2> {
        return listOf(
            RoomContributeRankListFragment2().apply {
                // The period goes under "type", the key RoomContributeRankListFragment2.initData
                // reads with a non-null cast, so it must be set.
                arguments = Bundle().apply { putSerializable("type", RankPeriod.WEEK) }
            },
            RoomContributeRankListFragment2().apply {
                arguments = Bundle().apply { putSerializable("type", RankPeriod.MONTH) }
            }
        )
    }

    override fun getTitles(): List<String> = listOf(RankPeriod.WEEK.title, RankPeriod.MONTH.title)

    override fun getPageName(): String = "RoomContributeRankIndicatorFragment"
}
