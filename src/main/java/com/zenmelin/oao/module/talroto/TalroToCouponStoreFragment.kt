/*
 * Lists goods in a two-column grid and opens a buy dialog for the tapped item. tryLazyLoad only
 * auto-refreshes the refresh layout, whose listener is a CallbackRouter built with this fragment.
 * The presenter created here hands results back through onMissionsLoaded, which ends the refresh
 * and replaces the adapter data. A tapped pack looks up its metadata to choose between the preview
 * buy dialog and the gift pack dialog, and a coin-change event rewrites the coin label from
 * TalroToCache.
 */
package com.zenmelin.oao.module.talroto

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.TalrotoGoodsInfo
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import com.zenmelin.oao.module.store.data.PropInfo
import com.zenmelin.oao.module.store.data.PropPreviewInfo
import com.zenmelin.oao.module.store.dialog.StoreBuyGiftPackDialog
import com.zenmelin.oao.module.talroto.adapter.TalroToGoodsAdapter
import com.zenmelin.oao.widget.UIRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.avatar.MetaDataManager
import app.base.MvpLazyFragment
import app.base2.LifecycleView
import app.enjoy.MissionListCallback
import app.enjoy.TalroToCache
import app.enjoy.TalroToPresenter
import app.event2.EnjoyCoinChangedEvent
import app.listener.CallbackRouter
import app.talroto.TalroToStoreBuyDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows goods in a two-column grid. The list arrives through onMissionsLoaded from TalroToPresenter.
 */
class TalroToCouponStoreFragment : MvpLazyFragment<LifecycleView>(), MissionListCallback {
     var adapter: TalroToGoodsAdapter? = null

     var refreshLayout: SmartRefreshLayout? = null

     var recyclerView: UIRecyclerView? = null

     var enjoyCoinView: TextView? = null

    /**
     * If rootView is null, every view field stays null and the safe calls below and elsewhere
     * quietly do nothing. With load-more off, the grid changes only through setNewData in
     * onMissionsLoaded.
     */
    override fun initViews(rootView: View?) {
        this.recyclerView = rootView?.findViewById(R.id.recyclerView)
        this.refreshLayout = rootView?.findViewById(R.id.refreshLayout)
        this.enjoyCoinView = rootView?.findViewById(R.id.quanView)
        val gridLayoutMgr = GridLayoutManager(requireContext(), 2)
        adapter = TalroToGoodsAdapter()
        recyclerView?.layoutManager = gridLayoutMgr
        recyclerView?.adapter = adapter
        adapter?.setEnableLoadMore(false)
        adapter?.disableLoadMoreIfNotFullPage(recyclerView)
    }

    override fun setupWidgets() {
        refreshLayout?.setOnRefreshListener(CallbackRouter(this, 12))
        // Positions whose item is not a TalrotoGoodsInfo fail the safe cast, so the tap does
        // nothing.
        adapter?.setItemClickDebouncedDelay(350L) { _, _, position ->
            (adapter?.getItem(position) as? TalrotoGoodsInfo)?.let { item ->
                if (item.type == "pack") {
                    // A pack whose metadata getMetaById cannot find skips the let block and opens
                    // no dialog.
                    val metaInfo = MetaDataManager.getMetaById(item.metaId)
                    metaInfo?.let {
                        // Packs with a non-zero pack type are bought through the gift pack dialog
                        if (it.getPackType() == 0) {
                            showPreviewDialog(item)
                        } else {
                            val info = PropInfo(item.metaId, null, item.type)
                            info.icon = item.price
                            info.previewUrl = item.originPrice ?: item.price
                            info.price = item.discount?.toDouble() ?: 0.0
                            info.amount = item.consumeType ?: 0
                            StoreBuyGiftPackDialog(requireContext(), info).showDialog()
                        }
                    }
                } else {
                    showPreviewDialog(item)
                }
            }
        }
    }

    override fun createPresenter(): LifecycleView {
        return TalroToPresenter(missionListView = this)
    }

    override fun isChatPage(): Boolean {
        return true
    }

    override fun getPageName(): String {
        return "TalroToCouponStoreFragment"
    }

    override fun bindData() {
        // do nothing
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wank_store_list
    }

    /**
     * autoRefresh starts the refresh after a 300 ms delay and fires the listener set in
     * setupWidgets, so loading goes through that listener instead of a direct presenter call.
     */
    override fun tryLazyLoad() {
        refreshLayout?.autoRefresh(300)
    }

    /**
     * The event's contents are never read; the label always shows the current
     * TalroToCache.coinAmount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnjoyCoinChangedEvent(event: EnjoyCoinChangedEvent) {
        enjoyCoinView?.text = TalroToCache.coinAmount.toString()
    }

    /**
     * The refresh is finished as successful even when loading failed, so the spinner stops either
     * way. On failure the grid keeps its old items, and a null list on success is passed straight
     * to setNewData.
     */
    override fun onMissionsLoaded(success: Boolean, list: List<*>?) {
        this.refreshLayout?.finishRefresh(true)
        if (!success) {
            return
        }
        adapter?.setNewData(list as List<Any>?)
    }

    private fun showPreviewDialog(item: TalrotoGoodsInfo) {
        // Inside with, the new dialog is the receiver, so goods, amountView and refreshPrice below
        // belong to the dialog.
        with(TalroToStoreBuyDialog(requireContext(), item)) {
            val preview = PropPreviewInfo(item.metaId, item.type)
            // The dialog's goods and amount are set only when bindPreviewInfo succeeds. The amount
            // starts at 1 before the price is recalculated.
            if (bindPreviewInfo(preview)) {
                this.goods = item
                amountView?.setSelectAmount(1)
                refreshPrice()
            }
        }
    }
}
