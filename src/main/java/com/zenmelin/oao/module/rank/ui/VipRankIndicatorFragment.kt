/*
 * Hosts a single weekly tab: a LiveChatRoomRankFragment that receives RankPeriod.WEEK under
 * "type", paired with the one matching title.
 */
package com.zenmelin.oao.module.rank.ui

import android.os.Bundle

import app.rank.ui.RankIndicatorFragment
import ranking.RankPeriod

class VipRankIndicatorFragment : RankIndicatorFragment() {

    override fun getFragments(): List<LiveChatRoomRankFragment> {
        return listOf(
            LiveChatRoomRankFragment().apply {
                arguments = Bundle().apply { putSerializable("type", RankPeriod.WEEK) }
            }
        )
    }

    override fun getTitles(): List<String> = listOf(RankPeriod.WEEK.title)


    override fun getPageName(): String = "VipRankIndicatorFragment"


}
