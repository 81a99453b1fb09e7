/*
 * Shows one couple ranking list, for a RankTab and RankPeriod pair taken from the arguments, in a
 * vertical RecyclerView. newInstance stores the pair, initData reads it back, bindData builds
 * CoupleRankUserAdapter from it and attaches it, and setupWidgets hooks item clicks onto that
 * adapter. loadData asks RankPresenter for the pair's rewards, and of all the RankResultView
 * callbacks only onLovesRankLoaded acts, either filling the adapter or showing the error message.
 */
package com.zenmelin.oao.module.rank.ui

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import app.base.LazyLoadMvpFragment
import app.base2.LifecycleView
import rank.RankPresenter
import app.rank.SimpleRankResultData
import app.rank.view.RankListView
import app.rank.view.RankResultView
import app.wedding.WeddingBookingType

import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import com.zenmelin.oao.module.rank.adapter.CoupleRankUserAdapter
import com.zenmelin.oao.module.rank.result.BaseRankTopInfo
import com.zenmelin.oao.module.rank.result.EnjoyHisResult
import com.zenmelin.oao.module.rank.result.RankDynamicGiftResult
import com.zenmelin.oao.module.rank.result.RankLovesInfo
import com.zenmelin.oao.module.rank.result.RankLovesResult
import com.zenmelin.oao.module.rank.result.RankTalrotoResult
import com.zenmelin.oao.module.rank.result.WeeklyStarRankResult
import com.zenmelin.oao.module.wedding.ui.UserXiaoWoActivity
import com.zenmelin.oao.widget.UIRecyclerView
import ranking.RankPeriod
import ranking.RankResType
import ranking.RankTab

class CoupleRankListFragment : LazyLoadMvpFragment<LifecycleView>(), RankResultView {

    companion object {

        /**
         * Builds the fragment with its tab and period stored under "type" and "subType", the two
         * keys initData reads back.
         */
        fun newInstance(rankType: RankTab, rankSubType: RankPeriod): CoupleRankListFragment {
            val fragment = CoupleRankListFragment()
            val args = Bundle()
            args.putSerializable("type", rankType)
            args.putSerializable("subType", rankSubType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Defaults that initData overwrites from the arguments.
     */
    var rankType = RankTab.LOVE

    var rankSubType = RankPeriod.LOVE_WEEK

    private var adapter: CoupleRankUserAdapter? = null

    private var recyclerView: UIRecyclerView? = null


    override fun getLayoutId() = R.layout.fragment_couple_rank_list


    override fun getPageName(): String = "CoupleRankListFragment"

    override fun initViews(view: View?) {
        recyclerView = view?.findViewById(R.id.recyclerView)
    }

    override fun initData(bundle: Bundle?) {
        // Both keys must be present, as newInstance puts them; a missing one makes the non-null
        // cast throw.
        rankType = arguments?.getSerializable("type") as RankTab
        rankSubType = arguments?.getSerializable("subType") as RankPeriod
    }

    override fun setupWidgets() {
        // The listener is attached only if bindData has already created the adapter, with a 350 ms
        // debounce delay. Tapping a row opens UserXiaoWoActivity in CP mode for the row's first
        // user, whose id may be null.
        adapter?.setItemClickDebouncedDelay(350L) { _, _, position ->
            val adapter = this.adapter
            if (adapter != null) {
                // Rows are expected to be RankLovesInfo; a null item skips the launch.
                val item = adapter.getItem(position) as RankLovesInfo?
                if (item != null) {
                    UserXiaoWoActivity.start(
                        requireContext(),
                        WeddingBookingType.CP,
                        item.user1?.id
                    )
                }
            }
        }
    }

    override fun bindData() {
        // The adapter is built from the tab and period that initData read.
        adapter = CoupleRankUserAdapter(rankType, rankSubType)
        recyclerView?.run {
            layoutManager = LinearLayoutManager(this@CoupleRankListFragment.mContext)
            adapter = this@CoupleRankListFragment.adapter
            setEmptyText("还没有人上榜哦，快去抢个前排")
            setUseEmptyViewImm(false)
        }
    }

    override fun createPresenter(): LifecycleView? = RankPresenter(this)

    /**
     * A null presenter skips the request; createPresenter binds RankPresenter to this fragment as
     * its view.
     */
    override fun loadData() {
        (presenter as RankListView?)?.showRankRewards(rankType, rankSubType)
    }


    override fun onTalrotoRankLoaded(success: Boolean, result: RankTalrotoResult?, message: String?) {
    }


    override fun onDynamicGiftRankLoaded(
        success: Boolean,
        result: RankDynamicGiftResult?,
        message: String?
    ) {
    }

    override fun onRankLoaded(
        success: Boolean,
        result: SimpleRankResultData?,
        message: String?
    ) {
    }

    override fun onRankListLoaded(success: Boolean, list: List<*>?) {
    }

    override fun onRankTabLoaded(message: String?, success: Boolean, data: List<*>?) {
    }

    override fun onRankDetailLoaded(resType: RankResType, message: String?) {
    }

    /**
     * On success the rows are replaced with the result's items, which are null when result is
     * null; on failure only the toast is shown and the current rows stay.
     */
    override fun onLovesRankLoaded(success: Boolean, result: RankLovesResult?, message: String?) {
        if (success) {
            adapter?.setNewData(result?.items)
        } else {
            showToast(message)
        }
    }

    override fun onWeeklyStarRankLoaded(
        success: Boolean,
        result: WeeklyStarRankResult?,
        message: String?
    ) {
    }

    override fun onEnjoyHisRankLoaded(success: Boolean, result: EnjoyHisResult?, message: String?) {
    }

}
