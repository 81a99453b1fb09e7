/*
 * Renders a room contribution ranking for one period, taken from the "type" argument, in the
 * RankStyleOneFragment layout. loadData requests the notice rank for that period with the "fascin"
 * kind. onRankLoaded first hands the result to the base class, then keeps it as currentRankData
 * and fills in the previous champion's avatar, name and score. The remaining overrides bind the
 * base class's own-rank row and top avatars to RankUserInfo data, all with the same label text
 * used for the adapter and the champion score.
 */
package com.zenmelin.oao.module.rank.ui

import android.os.Bundle
import android.view.View

import app.format.getRankDisplayName
import app.rank.SimpleRankResultData
import rank.RankPresenter
import app.rank.ui.RankStyleOneFragment
import app.rank.view.RankListView
import app.base2.LifecycleView

import com.zenmelin.oao.R
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.rank.adapter.BaseRankListAdapter
import com.zenmelin.oao.module.rank.adapter.UserRankListAdapter
import com.zenmelin.oao.module.rank.result.BaseRankInfo
import com.zenmelin.oao.module.rank.result.RankUserInfo
import com.zenmelin.oao.module.rank.view.RankTopAvatarView
import com.zenmelin.oao.module.rank.view.SimpleRankItemView
import com.zenmelin.oao.util.NumberDisplayUtils
import ranking.RankPeriod

class RoomContributeRankListFragment2 : RankStyleOneFragment() {

    private var subType = RankPeriod.WEEK


    override fun getPageName(): String = "RoomContributeRankListFragment"


    override fun initViews(view: View) {
        super.initViews(view)
        headImageView?.setImageResource(
            if (subType == RankPeriod.WEEK) {
                R.drawable.ic_rank_head_8
            } else {
                R.drawable.ic_rank_head_11
            }
        )
    }

    override fun initData(bundle: Bundle?) {
        // Replaces the WEEK default; the argument must be present or the non-null cast throws.
        this.subType = arguments?.getSerializable("type") as RankPeriod
    }

    override fun setupWidgets() {}

    override fun bindData() {}

    override fun createPresenter(): LifecycleView = RankPresenter(this)

    /**
     * Each call builds a new RankPresenter bound to this fragment.
     */
    override fun createPresenterImpl(): RankPresenter = RankPresenter(this)

    override fun loadData() {
        (presenter as RankListView?)?.showRankNotice(subType.key, "fascin")
    }

    override fun createAdapter(): BaseRankListAdapter = UserRankListAdapter("魅力值")

    override fun onTopItemClicked(rankInfo: BaseRankInfo) {
        UserDetailLauncher.openFromContext(
            requireContext(),
            ChatOne(rankInfo.avatar, rankInfo.nickname, rankInfo.id)
        )
    }

    override fun onRankLoaded(
        success: Boolean,
        result: SimpleRankResultData?,
        message: String?
    ) {
        handleRankResult(success, result, message)
        // On failure or a null result, only handleRankResult runs and the champion area is left as
        // it was.
        if (success && result != null) {
            currentRankData = result
            val top = result.lastTop
            if (top != null) {
                lastChampionAvatarView?.setCustomAttrs(top.avatar, top.headWear)
                lastChampionNameView?.text = top.getRankDisplayName()
                // A missing score is shown as 0.
                val score = top.score ?: 0
                lastChampionValueView?.text = NumberDisplayUtils.formatCountWithPrefix(score, "魅力值")
            }
        }
    }

    override fun bindMyRankView(itemView: SimpleRankItemView?, myInfo: BaseRankInfo) {
        // Entries that aren't RankUserInfo, or a null item view, leave the row unbound.
        if (myInfo is RankUserInfo && itemView != null) {
            itemView.bindUserInfo(myInfo, "魅力值")
        }
    }

    override fun bindTopAvatar(view: RankTopAvatarView, rankInfo: BaseRankInfo) {
        if (rankInfo is RankUserInfo) {
            view.bindUserInfo(rankInfo, "魅力值")
        }
    }

}
