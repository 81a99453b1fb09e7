/*
 * Shows the user's bag items of one type, or all items, in a three-column grid and keeps that grid
 * current. The type comes in through the fragment arguments set by newInstance and read in
 * bindData. onResume syncs the bag through UserBagManager, and bag change events on the main
 * thread call refreshList, which reloads the adapter from UserBagManager. Clicking an item opens a
 * PropDetailDialog whose confirm callback updates the selection across items of the same type.
 */
package com.zenmelin.oao.module.store

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.bag.UserBagManager
import app.base.MvpFragment
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import com.zenmelin.oao.module.store.adapter.StoreBackpackListAdapter
import com.zenmelin.oao.widget.UIRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.rank.contract.RankListView
import app.event2.BalanceNotEnoughEvent
import app.listener.CallbackRouter
import app.store.model.LootList
import app.store.model.PropTagHolder
import app.store.model.toPropPreviewInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.store.purchase.PropDetailDialog
import app.payment.recharge.ChargeBottomSheet
import app.ring.StoreRefreshAction
import shop.StorePresenter

class StoreListFragment : MvpFragment<StorePresenter>(), RankListView {

    companion object {
        /**
         * The type is stored under the "type" argument key, which bindData reads back.
         */
        fun newInstance(type: String): StoreListFragment {
            val fragment = StoreListFragment()
            val args = Bundle()
            args.putString("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The value "all" selects every item, and any other value is matched against item types.
     */
    private var storeType = "all"

    var listAdapter: StoreBackpackListAdapter? = null

    var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: UIRecyclerView? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_store_list
    }

    override fun bindData() {
        val arguments: Bundle? = getArguments()
        val type = arguments?.getString("type")
        // A missing argument or key falls back to "all".
        this.storeType = type ?: "all"
    }

    override fun initViews(view: View?) {
        this.recyclerView = view?.findViewById(R.id.recyclerView)
        this.refreshLayout = view?.findViewById(R.id.refreshLayout)

        val layoutManager = GridLayoutManager(requireContext(), 3)
        listAdapter = StoreBackpackListAdapter()

        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = listAdapter

        listAdapter?.setEnableLoadMore(false)
        listAdapter?.disableLoadMoreIfNotFullPage(recyclerView)
    }

    override fun setupWidgets() {
        refreshLayout?.setOnRefreshListener(CallbackRouter(this, 3))

        // Item clicks go through a debounced handler with a 350 ms delay.
        listAdapter?.setItemClickDebouncedDelay(350L) { adapter, _, position ->
            val data = listAdapter?.getItem(position)
            val name = data?.name
            // 名称存在且不在 "other" 分组中时才打开详情框
            val notInOther = name != null && UserBagManager.bagData.getOrCreateBag("other").get(name) == null
            if (notInOther) {
                val context = requireContext()
                val dialog = PropDetailDialog(context)
                dialog.confirmCallback = PropSelectAction(this, position, adapter)
                val propInfo = listAdapter?.getItem(position)
                val bound = dialog.bindPreviewInfo(propInfo?.let { it.toPropPreviewInfo() })
                // The preview info and refreshViews are applied only when the item has a name and
                // bindPreviewInfo reported success.
                if (propInfo?.name != null && bound) {
                    dialog.propInfo = propInfo
                    dialog.refreshViews()
                }
            } else {
                // Items without a name, or items found under the "other" bag, only get this toast.
                showToast("你的版本过低，请更新至最新版本")
            }
        }
    }

    override fun createPresenter(): StorePresenter {
        return StorePresenter(this)
    }

    override fun isChatPage(): Boolean {
        return true
    }

    override fun getPageName(): String {
        return "StoreFragment"
    }

    override fun onResume() {
        super.onResume()
        val presenter = this.presenter
        // The sync runs only with a live presenter, and its disposable is handed to the presenter
        // so it can be disposed along with it.
        if (presenter != null) {
            val callback = StoreRefreshAction(this)
            val disposable = UserBagManager.syncBagPack(callback)
            presenter.addDisposable(disposable)
        }
    }

    fun refreshList() {
        if (this.storeType == "all") {
            listAdapter?.filterAndSetData(UserBagManager.getAllItems())
        } else {
            listAdapter?.filterAndSetData(UserBagManager.getItemsByType(this.storeType))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBackpackNotifyUpdateEvent(event: PropTagHolder) {
        listAdapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBackpackPropChangeEvent(event: LootList?) {
        // A null event or a null loots list skips the loop. With type "all", every loot refreshes.
        // Otherwise loots of a null or different type are skipped, so type "ring" with loot types
        // null, "ring" and "pack" refreshes once.
        val iterator = event?.loots?.iterator()
        while (iterator?.hasNext() == true) {
            val next = iterator.next()
            if (this.storeType != "all") {
                val type = next.type ?: continue
                if (this.storeType != type) {
                    continue
                }
            }
            refreshList()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBalanceNotEnoughEvent(event: BalanceNotEnoughEvent) {
        val dialogFragment = ChargeBottomSheet()
        // The sheet is attached to this fragment's child fragment manager under a fixed tag.
        dialogFragment.show(childFragmentManager, "charge_bottom_store")
    }

    /**
     * The RankListView callbacks are required by the interface and do nothing here.
     */
    override fun onRankListResult(success: Boolean, list: List<*>?) {}

    override fun onRankListLoaded(isRefresh: Boolean, list: List<*>?) {}

    override fun onRankListWithPage(list: List<*>?, rankList: List<*>?, hasMore: Boolean) {}

    override fun onRankUpdated(isRefresh: Boolean, list: List<*>?) {}

}
