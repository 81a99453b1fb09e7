/*
 * Shows one ranking page of users. newInstance puts the tab and period into the arguments, and
 * initData reads them back; they then name the page and are passed to the presenter in loadData.
 * The tab also picks the value label that the list adapter, the "my rank" row and the top avatars
 * show. In both bind methods, entries that are not RankUserInfo are skipped, which leaves those
 * views unbound. A tap on a top entry opens that user's detail screen.
 */
package com.zenmelin.oao.module.rank.ui

import android.os.Bundle
import app.rank.ui.RankStyleOneFragment
import app.rank.view.RankListView
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.rank.adapter.BaseRankListAdapter
import com.zenmelin.oao.module.rank.adapter.UserRankListAdapter
import com.zenmelin.oao.module.rank.result.BaseRankInfo
import com.zenmelin.oao.module.rank.result.RankUserInfo
import com.zenmelin.oao.module.rank.view.RankTopAvatarView
import com.zenmelin.oao.module.rank.view.SimpleRankItemView
import rank.RankPresenter
import ranking.RankPeriod
import ranking.RankTab

/**
 * One period page (day, week, month or friends) of the rich, charm or integral ranking, loaded
 * through RankPresenter.showRankHistory.
 */
class RichOrCharmRankingListFragment : RankStyleOneFragment() {

    companion object {

        /**
         * Both enums go in as Serializable, so they survive the fragment being re-created from its
         * arguments.
         */
        internal fun newInstance(type: RankTab, subType: RankPeriod): RichOrCharmRankingListFragment {
            val fragment = RichOrCharmRankingListFragment()
            val args = Bundle()
            args.putSerializable("type", type)
            args.putSerializable("subType", subType)
            fragment.arguments = args
            return fragment
        }
    }

    @JvmField var rankType = RankTab.CHARM

    var rankSubType = RankPeriod.DAY

    /**
     * The value shown beside each user: wealth for RICH, points for INTEGRAL, charm otherwise.
     */
    private val valueLabel: String
        get() = when (rankType) {
            RankTab.RICH -> "财富值"
            RankTab.INTEGRAL -> "积分"
            else -> "魅力值"
        }

    /**
     * Reads the fragment's arguments, not the bundle parameter; because of the safe cast, a value
     * of the wrong type falls back just like a missing one.
     */
    override fun initData(bundle: Bundle?) {
        // Missing arguments fall back to the charm day ranking.
        rankType = arguments?.getSerializable("type") as? RankTab ?: RankTab.CHARM
        rankSubType = arguments?.getSerializable("subType") as? RankPeriod ?: RankPeriod.DAY
    }

    override fun setupWidgets() {
    }

    override fun bindData() {
    }

    /**
     * Each tab and period pair gets its own name, built from the two enums' keys.
     */
    override fun getPageName(): String = "RichOrCharmRankingListFragment_${rankType.key}_${rankSubType.key}"

    override fun createPresenter(): RankPresenter = RankPresenter(this)

    /**
     * A null presenter means no request is made.
     */
    override fun loadData() {
        (presenter as RankListView?)?.showRankHistory(rankType, rankSubType)
    }

    /**
     * The label is read once, when the adapter is created, so rankType must already be set from
     * the arguments by then.
     */
    override fun createAdapter(): BaseRankListAdapter = UserRankListAdapter(valueLabel)

    override fun onTopItemClicked(info: BaseRankInfo) {
        // The detail screen is opened with the entry's avatar, nickname and id.
        UserDetailLauncher.openFromContext(requireContext(), ChatOne(info.avatar, info.nickname, info.id))
    }

    /**
     * Nothing is bound if the row view is null or the entry is not a user entry.
     */
    override fun bindMyRankView(itemView: SimpleRankItemView?, myRank: BaseRankInfo) {
        val myInfo = myRank as? RankUserInfo
        if (myInfo != null && itemView != null) {
            itemView.bindUserInfo(myInfo, valueLabel, null)
        }
    }

    override fun bindTopAvatar(avatarView: RankTopAvatarView, info: BaseRankInfo) {
        val topUserInfo = info as? RankUserInfo
        if (topUserInfo != null) {
            avatarView.bindUserInfo(topUserInfo, valueLabel)
        }
    }
}
