/*
 * Shows the current talroto ranking in a pull-to-refresh RecyclerView, with a personal rank row.
 * initViews finds the views and attaches the adapter. setupWidgets then wires pull-to-refresh, and
 * bindData registers the same observer type on TalroToCache.messages. tryLazyLoad starts an
 * automatic refresh only while the list is empty. The reply arrives in onTalrotoRankLoaded, which
 * closes the refresh header and then either fills the list and personal row or shows the error.
 */
package com.zenmelin.oao.module.rank.ui

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.MvpLazyFragment
import app.base2.LifecycleView
import app.enjoy.TalroToCache
import rank.RankPresenter
import app.rank.SimpleRankResultData
import app.rank.view.RankResultView
import app.rank2.RankHeaderRefreshObserver
import com.zenmelin.oao.R
import com.zenmelin.oao.module.rank.adapter.TalrotoRankListAdapter
import com.zenmelin.oao.module.rank.result.EnjoyHisResult
import com.zenmelin.oao.module.rank.result.RankDynamicGiftResult
import com.zenmelin.oao.module.rank.result.RankLovesResult
import com.zenmelin.oao.module.rank.result.RankTalrotoResult
import com.zenmelin.oao.module.rank.result.WeeklyStarRankResult
import ranking.RankResType
import com.zenmelin.oao.module.rank.view.SimpleRankItemView
import com.zenmelin.oao.widget.UIRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 玩咖排行榜-当前榜
 */
class WanRankCurrentFragment : MvpLazyFragment<LifecycleView>(), RankResultView {

    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: UIRecyclerView? = null
    private var adapter: TalrotoRankListAdapter? = null
    private var myRankView: SimpleRankItemView? = null
    /**
     * Public, unlike the other view fields. It is assigned in initViews, and no other code in this
     * class reads it.
     */
    var topDescImageView: ImageView? = null

    override fun setupWidgets() {
        // The same observer type also watches TalroToCache.messages in bindData, so pull-to-refresh
        // and cache messages share one handler type.
        refreshLayout?.setOnRefreshListener(RankHeaderRefreshObserver(this))
        // Item clicks are registered with an empty handler, so tapping a row does nothing. The
        // adapter is only created in initViews. If this ran earlier, both safe calls would be
        // skipped silently.
        adapter?.setOnItemClickListener { _, _, _ ->
        }
    }

    /**
     * If view is null, every view field stays null. Later safe calls on them then do nothing.
     */
    override fun initViews(view: View?) {
        recyclerView = view?.findViewById(R.id.recyclerView)
        refreshLayout = view?.findViewById(R.id.refreshLayout)
        myRankView = view?.findViewById(R.id.myRankView)
        topDescImageView = view?.findViewById(R.id.topDescImageView)

        val layoutManager = LinearLayoutManager(requireContext())
        adapter = TalrotoRankListAdapter()
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        // Load-more is turned off, so the list shows only what one response returns.
        adapter?.setEnableLoadMore(false)
        adapter?.disableLoadMoreIfNotFullPage(recyclerView)
    }

    override fun bindData() {
        // The observer is registered with this fragment as its owner, so cache messages are tied
        // to the fragment's lifecycle.
        TalroToCache.messages.observe(this, RankHeaderRefreshObserver(this))
    }

    /**
     * Only the talroto result is used here. The other RankResultView callbacks do nothing in this
     * fragment.
     */
    override fun onRankLoaded(success: Boolean, result: SimpleRankResultData?, errorMsg: String?) {

    }

    override fun onTalrotoRankLoaded(success: Boolean, result: RankTalrotoResult?, errorMsg: String?) {
        // The header is closed in both branches, so the spinner never stays open after a reply. A
        // failure is reported only through the toast.
        refreshLayout?.finishRefresh(true)
        if (success && result != null) {
            // setNewData replaces the whole list rather than appending to it.
            adapter?.setNewData(result.items)
            // The personal row is bound from result.myRank, with the flags fixed at true and false
            // for this page.
            myRankView?.bindTalrotoInfo(result.myRank, true, false)
        } else {
            showToast(errorMsg)
        }
    }

    override fun onLovesRankLoaded(success: Boolean, result: RankLovesResult?, errorMsg: String?) {

    }

    override fun onDynamicGiftRankLoaded(success: Boolean, result: RankDynamicGiftResult?, errorMsg: String?) {

    }

    override fun onRankListLoaded(success: Boolean, list: List<*>?) {

    }

    /**
     * For example, a null adapter or zero rows gives a size of 0 and triggers autoRefresh with a
     * 300 ms delay. Once rows exist, returning to the page does not reload it.
     */
    override fun tryLazyLoad() {
        if ((adapter?.data?.size ?: 0) == 0) {
            refreshLayout?.autoRefresh(300)
        }
    }

    override fun onRankTabLoaded(key: String?, success: Boolean, data: List<*>?) {

    }

    override fun onRankDetailLoaded(resType: RankResType, errorMsg: String?) {

    }

    override fun getPageName() = "WanRankCurrentFragment"

    override fun getLayoutId() = R.layout.fragment_talroto_rank_current

    override fun onWeeklyStarRankLoaded(
        success: Boolean,
        result: WeeklyStarRankResult?,
        errorMsg: String?
    ) {
    }

    override fun onEnjoyHisRankLoaded(success: Boolean, result: EnjoyHisResult?, errorMsg: String?) {

    }

    /**
     * The presenter gets this fragment as its view, so its results come back through the
     * RankResultView callbacks above.
     */
    override fun createPresenter(): LifecycleView {
        return RankPresenter(this)
    }
}
