/*
 * Shows a live-room ranking for one RankPeriod, on top of the layout and load flow of
 * RankStyleOneFragment. initData reads the period from the fragment arguments, initViews picks the
 * header image from it, and loadData asks the presenter for that period's results. The reply
 * reaches onRankLoaded, which shows or hides the personal row, hands the result to
 * handleRankResult, stores it and fills the previous-champion block. List rows, top avatars and
 * the personal row all show the same score label, and only RankUserInfo entries are bound or
 * opened.
 */
package com.zenmelin.oao.module.rank.ui

import android.os.Bundle
import android.view.View
import app.base2.LifecycleView
import app.format.getRankDisplayName
import rank.RankPresenter
import app.rank.SimpleRankResultData
import app.rank.ui.RankStyleOneFragment
import app.rank.view.RankListView
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.rank.adapter.BaseRankListAdapter
import com.zenmelin.oao.module.rank.adapter.UserRankListAdapter
import com.zenmelin.oao.module.rank.result.BaseRankInfo
import com.zenmelin.oao.module.rank.result.RankUserInfo
import ranking.RankPeriod
import com.zenmelin.oao.module.rank.view.RankTopAvatarView
import com.zenmelin.oao.module.rank.view.SimpleRankItemView
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2
import com.zenmelin.oao.util.NumberDisplayUtils

/**
 * 直播间排行榜
 */
class LiveChatRoomRankFragment : RankStyleOneFragment() {

    companion object {
        /**
         * initData casts the value under this key to RankPeriod, so callers must put a RankPeriod
         * here.
         */
        private const val KEY_BUNDLE_TYPE = "type"
    }

    /**
     * Stays WEEK until initData replaces it. Both the header image choice and loadData read it.
     */
    private var subType = RankPeriod.WEEK

    override fun setupWidgets() {}

    override fun initViews(view: View) {
        super.initViews(view)
        // Only WEEK gets the first header image, and every other period gets the second.
        val imageResId = when(subType) {
            RankPeriod.WEEK -> {
                R.drawable.ic_rank_head_6
            }
            else -> {
                R.drawable.ic_rank_head_12
            }
        }
        headImageView?.setImageResource(imageResId)
        // INVISIBLE keeps the row's space while it is hidden. onRankLoaded later shows it only
        // when the result carries a personal rank.
        myRankView?.visibility = View.INVISIBLE
    }

    override fun initData(bundle: Bundle?) {
        // The Bundle parameter is not used. If the key is missing or holds another type, the cast
        // throws.
        subType = arguments?.getSerializable(KEY_BUNDLE_TYPE) as RankPeriod
    }

    override fun createPresenter(): LifecycleView {
        return RankPresenter(this)
    }

    /**
     * If the presenter is null, no request is made and the list stays empty.
     */
    override fun loadData() {
        (presenter as RankListView?)?.showStoreResult(subType)
    }

    /**
     * Like createPresenter, each call builds a new RankPresenter bound to this fragment.
     */
    override fun createPresenterImpl(): RankPresenter {
        return RankPresenter(this)
    }

    override fun createAdapter(): BaseRankListAdapter {
        return UserRankListAdapter("成长值")
    }

    /**
     * Other BaseRankInfo subtypes are ignored. A user entry opens the detail page built from its
     * avatar, nickname and id.
     */
    override fun onTopItemClicked(info: BaseRankInfo) {
        if (info is RankUserInfo) {
            UserDetailActivityV2.start(requireContext(), ChatOne(info.avatar, info.nickname, info.id))
        }
    }

    override fun bindMyRankView(view: SimpleRankItemView?, info: BaseRankInfo) {
        if (info is RankUserInfo && view != null) {
            view.bindUserInfo(info, "成长值")
        }
    }

    override fun bindTopAvatar(view: RankTopAvatarView, info: BaseRankInfo) {
        if (info is RankUserInfo) {
            view.bindUserInfo(info, "成长值")
        }
    }

    override fun onRankLoaded(success: Boolean, result: SimpleRankResultData?, errorMsg: String?) {
        // For example, a failed load with a null result hides the row.
        myRankView?.setVisibleIf(result?.myRank != null)
        handleRankResult(success, result, errorMsg)
        // On failure the champion views keep whatever they showed before.
        if (success && result != null) {
            currentRankData = result
            val championUser = result.lastTop
            if (championUser != null) {
                lastChampionAvatarView?.setCustomAttrs(
                    championUser.avatar,
                    championUser.headWear
                )
                lastChampionNameView?.text = championUser.getRankDisplayName()
                // A null score is shown as 0 with the same label.
                val score = championUser.score ?: 0
                val desc = NumberDisplayUtils.formatCountWithPrefix(score, "成长值")
                lastChampionValueView?.text = desc
            }
        }
    }

    override fun bindData() {

    }

    override fun getPageName(): String {
        return "LiveChatRoomRankListFragment"
    }
}
