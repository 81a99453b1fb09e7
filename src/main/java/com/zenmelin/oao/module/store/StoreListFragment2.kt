/*
 * Lists one store type's props in a three-column grid and opens a purchase dialog on tap. The type
 * and an optional filter arrive as arguments, which are read in initViews. Loading starts through
 * autoRefresh on the refresh layout, and onRankListLoaded receives the result, filters it and
 * fills the adapter. Once the adapter holds data, pull-to-refresh is turned off, and the lazy-load
 * and resume checks stop starting new refreshes.
 */
package com.zenmelin.oao.module.store

import agreement.VipManager
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.base.MvpLazyFragment
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.store.adapter.StoreListAdapter
import com.zenmelin.oao.module.store.data.PropInfo
import com.zenmelin.oao.module.store.dialog.StoreBuyGiftPackDialog
import com.zenmelin.oao.widget.UIRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.rank.contract.RankListView
import app.listener.CallbackRouter
import app.avatar.MetaDataManager
import app.store.model.PropDiffCallback
import app.store.model.toPropPreviewInfo
import app.base2.LifecycleView
import app.store.PropUtils
import app.store.purchase.BuyGoodsDialog
import app.ring.PropFilter
import shop.StorePresenter

// 商店列表
class StoreListFragment2 : MvpLazyFragment<LifecycleView>(), RankListView {

    companion object {

        /**
         * Only the type is set here; callers such as StoreGiftPackFragment add a "filter" to the
         * same Bundle after this returns.
         */
        fun newInstance(type: String): StoreListFragment2 {
            return StoreListFragment2().apply {
                arguments = Bundle().apply {
                    putString("type", type)
                }
            }
        }

        /**
         * The dialog is filled only when bindPreviewInfo accepts the item's preview info. It then
         * starts at the three-day deadline, amount 1 and the first option, with the VIP discount
         * matching the current VIP state.
         */
        private fun showPurchaseDialog(fragment: StoreListFragment2, item: PropInfo) {
            BuyGoodsDialog(fragment.requireContext(), item).apply {
                if (bindPreviewInfo(item.toPropPreviewInfo())) {
                    propInfo = item
                    normalItems = PropUtils.parseRewardList(item.icon, item.type)
                    presentItems = PropUtils.parseRewardsOf(item)

                    deadlineGroup?.check(R.id.btn_three_day)
                    amountView?.setSelectAmount(1)

                    setSelectedIndex(0)

                    setVipDiscount(VipManager.isVip)
                    refreshButtons()
                }
            }
        }

    }

    var adapter: StoreListAdapter? = null
    var refreshLayout: SmartRefreshLayout? = null
    var recyclerView: UIRecyclerView? = null

    var filter: ((PropInfo) -> Boolean)? = null

    var storeType: String = "decoration"

    override fun createPresenter(): LifecycleView {
        return StorePresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_store_list
    }

    override fun getPageName(): String {
        return "StoreFragment"
    }

    override fun setupWidgets() {
        refreshLayout?.setOnRefreshListener(CallbackRouter(
            this@StoreListFragment2,
            4
        ))
        // Both listeners use safe calls, so they attach only if initViews has already created the
        // adapter and found the refresh layout.
        adapter?.setItemClickDebouncedDelay(350L) { _, _, position ->
            adapter?.getItem(position)?.let { item ->
                if (item.type == "pack") {
                    // Pack items choose their dialog by metadata pack type: 0 opens the regular
                    // purchase dialog, any other value opens StoreBuyGiftPackDialog, and a pack
                    // with no metadata opens nothing.
                    MetaDataManager.getMetaById(item.name)?.let { meta ->
                        if (meta.getPackType() == 0) {
                            showPurchaseDialog(this@StoreListFragment2, item)
                        } else {
                            StoreBuyGiftPackDialog(requireContext(), item).apply {
                                showDialog()
                            }
                        }
                    }
                } else {
                    showPurchaseDialog(this@StoreListFragment2, item)
                }
            }
        }
    }

    override fun bindData() {

    }

    override fun initViews(view: View?) {
        // Missing arguments fall back to "decoration" and to no filter. If the stored value is not
        // a function, the safe cast leaves filter null, and onRankListLoaded then uses
        // PropFilter.instance.
        storeType = arguments?.getString("type") ?: "decoration"
        @Suppress("UNCHECKED_CAST")
        filter = arguments?.getSerializable("filter") as? (PropInfo) -> Boolean

        recyclerView = view?.findViewById(R.id.recyclerView)
        refreshLayout = view?.findViewById(R.id.refreshLayout)

        val layoutManager = GridLayoutManager(requireContext(), 3)

        adapter = StoreListAdapter()
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        adapter?.setEnableLoadMore(false)
        adapter?.disableLoadMoreIfNotFullPage(recyclerView)

    }

    override fun onRankListLoaded(success: Boolean, ranks: List<*>?) {
        // The refresh is finished with the result on both success and failure; a failed load
        // leaves the current list untouched.
        refreshLayout?.finishRefresh(success)
        // 加载成功的逻辑
        if (success) {
            (if (ranks != null) {
                (filter ?: PropFilter.instance).let { filter ->
                    ranks.map { it as PropInfo }.filter { item -> filter(item) }
                }
            } else null).apply {
                // Both branches take the same filtered list, or null when ranks was null; every
                // element is cast to PropInfo first, so a list holding anything else throws.
                if (UserSession.isXiaomiAllowed()) {
                    adapter?.setNewDiffData(PropDiffCallback(this?.toMutableList()))
                } else {
                    adapter?.setNewData(this)
                }
                // After the first non-empty load, pull-to-refresh is switched off, so the user
                // cannot refresh this view again.
                adapter?.data?.let {
                    if (it.isNotEmpty()) {
                        refreshLayout?.setEnableRefresh(false)
                    }
                }
            }

        }

    }

    override fun onRankListWithPage(list: List<*>?, extra: List<*>?, success: Boolean) {

    }

    override fun onRankListResult(success: Boolean, list: List<*>?) {

    }

    override fun onRankUpdated(isSuccess: Boolean, ranks: List<*>?) {

    }

    override fun tryLazyLoad() {
        refreshLayout?.let {
            // Loads only while the adapter is empty; e.g. on first display the size is 0 and
            // autoRefresh runs, while later calls see a size above 0 and do nothing.
            if ((adapter?.data?.size ?: 0) <= 0) {
                it.autoRefresh()
            }
        }
    }

    override fun onDestroyView() {
        // A view created after this reads the filter back from the arguments in initViews.
        filter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        refreshLayout?.let {
            // Same empty check as tryLazyLoad, but it also skips when a refresh is already
            // running, so resuming during the first load does not start a second one.
            if (!it.isRefreshing && (adapter?.data?.size ?: 0) <= 0) {
                it.autoRefresh()
            }
        }
    }
}
