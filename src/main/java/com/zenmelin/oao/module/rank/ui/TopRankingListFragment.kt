/*
 * Shows the top entries of one RankTab in a three-column grid, with pull-to-refresh and load-more
 * turned off. onCreate reads the tab from the arguments, initViews builds the grid and the adapter
 * through the overridable createAdapter, and loadData asks RankPresenter for the tab's users.
 * onRankTabLoaded is the only callback that acts: it ends any refresh, then passes the list to
 * updateData or shows a toast. onCreate, bindData, createPresenter and every result callback
 * except onEnjoyHisRankLoaded are final, so subclasses change behaviour through createAdapter and
 * updateData.
 */
package com.zenmelin.oao.module.rank.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import app.base.LazyLoadMvpFragment
import app.base2.LifecycleView
import app.event.DispatchListener
import app.listener.CallbackRouter
import rank.RankPresenter
import app.rank.SimpleRankResultData
import app.rank.view.RankListView
import app.rank.view.RankResultView

import com.zenmelin.oao.R
import com.zenmelin.oao.module.rank.adapter.TopRakingListAdapter
import com.zenmelin.oao.module.rank.result.BaseRankTopInfo
import com.zenmelin.oao.module.rank.result.EnjoyHisResult
import com.zenmelin.oao.module.rank.result.RankDynamicGiftResult
import com.zenmelin.oao.module.rank.result.RankLovesResult
import com.zenmelin.oao.module.rank.result.RankTalrotoResult
import com.zenmelin.oao.module.rank.result.WeeklyStarRankResult
import com.zenmelin.oao.widget.UIRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import ranking.RankResType
import ranking.RankTab

open class TopRankingListFragment : LazyLoadMvpFragment<LifecycleView>(), RankResultView {

    companion object {

        fun newInstance(
            type: RankTab
        ): TopRankingListFragment {
            val fragment = TopRankingListFragment()
            val args = Bundle()
            args.putSerializable("type", type)
            fragment.arguments = args
            return fragment
        }

    }

    var recyclerView: UIRecyclerView? = null

    var adapter: TopRakingListAdapter? = null

    var refreshLayout: SmartRefreshLayout? = null

    var rankType = RankTab.CHARM

    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // A missing or non-RankTab argument falls back to CHARM instead of throwing.
        rankType = arguments?.getSerializable("type") as? RankTab ?: RankTab.CHARM
    }

    override fun getLayoutId() = R.layout.fragment_top_ranking_list

    @SuppressLint("CutPasteId")
    override fun initViews(view: View) {
        recyclerView = view.findViewById(R.id.recycle_top_rank)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        // Three columns, so entries fill the grid three per row.
        val gridLayoutManager = GridLayoutManager(context, 3)
        recyclerView?.layoutManager = gridLayoutManager
        adapter = createAdapter()
        recyclerView?.adapter = adapter
        // Pull-to-refresh and paging are switched off, so the list holds whatever the last load
        // delivered.
        refreshLayout?.isEnabled = false
        adapter?.setEnableLoadMore(false)
        adapter?.disableLoadMoreIfNotFullPage(recyclerView)
        recyclerView?.setEmptyText("还没有人上榜哦，快去抢个前排")

    }

    override fun setupWidgets() {
        // Item clicks and refreshes are routed back to this fragment through CallbackRouter and
        // DispatchListener, each with its own numeric code.
        adapter?.onItemClickListener =
            CallbackRouter(this, 14)
        refreshLayout?.apply {
            setOnRefreshListener(DispatchListener(this@TopRankingListFragment, 29))
        }
    }

    open fun createAdapter(): TopRakingListAdapter {
        return TopRakingListAdapter()
    }

    final override fun bindData() {
    }

    final override fun createPresenter() : LifecycleView? = RankPresenter(this)

    /**
     * The non-null cast requires the presenter from createPresenter to be set.
     */
    override fun loadData() {
        (presenter as RankListView).showRankUser(rankType)
    }

    override fun getPageName(): String {
        // Includes the tab key, so each tab reports its own page name.
        return "TopRankingListFragment_${rankType.key}"
    }


    final override fun onRankTabLoaded(
        message: String?,
        success: Boolean,
        data: List<*>?
    ) {
        // Ends the refresh indicator on both success and failure.
        refreshLayout?.finishRefresh(true)
        if (success) {
            // On success data must be non-null, since casting null to a non-null List throws;
            // elements are not checked, so they must be BaseRankTopInfo.
            @Suppress("UNCHECKED_CAST") updateData(data as List<BaseRankTopInfo>)
        } else {
            // Falls back to a fixed message when message is null.
            showToast(message ?: "数据加载异常")
        }
    }

    /**
     * Hook for subclasses; by default it replaces the adapter's rows with the new list.
     */
    open fun updateData(data: List<BaseRankTopInfo>) {
        adapter?.setNewData(data)

    }

    final override fun onLovesRankLoaded(
        success: Boolean,
        result: RankLovesResult?,
        message: String?
    ) {
    }


    final override fun onRankDetailLoaded(resType: RankResType, message: String?) {
    }

    final override fun onRankLoaded(
        success: Boolean,
        result: SimpleRankResultData?,
        message: String?
    ) {
    }

    final override fun onRankListLoaded(success: Boolean, list: List<*>?) {
    }

    final override fun onTalrotoRankLoaded(success: Boolean, result: RankTalrotoResult?, message: String?) {
    }


    final override fun onDynamicGiftRankLoaded(
        success: Boolean,
        result: RankDynamicGiftResult?,
        message: String?
    ) {
    }

    final override fun onWeeklyStarRankLoaded(
        success: Boolean,
        result: WeeklyStarRankResult?,
        message: String?
    ) {
    }

    override fun onEnjoyHisRankLoaded(success: Boolean, result: EnjoyHisResult?, message: String?) {
    }
}
