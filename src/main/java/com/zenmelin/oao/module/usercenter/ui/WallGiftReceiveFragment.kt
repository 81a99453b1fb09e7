/*
 * Shows a vertical list of received wall gifts and routes item clicks through a CallbackRouter.
 * The fragment loads nothing itself, because bindData and lazyLoad are empty, so the list shows
 * only what other code puts into the public adapter.
 */
package com.zenmelin.oao.module.usercenter.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.LazyFragment
import com.zenmelin.oao.R
import com.zenmelin.oao.module.usercenter.adapter.WallGiftReceiveListAdapter
import com.zenmelin.oao.widget.UIRecyclerView
import app.listener.CallbackRouter

class WallGiftReceiveFragment : LazyFragment() {
    companion object {}

    private var recycleView: UIRecyclerView? = null
    var adapter: WallGiftReceiveListAdapter? = null

    override fun setupWidgets() {
        // The adapter is null until initViews creates it, so the listener is only attached if this
        // runs after initViews.
        adapter?.onItemClickListener = CallbackRouter(this, 25)
    }

    override fun initViews(view: View?) {
        recycleView = view?.findViewById(R.id.recentGiftRecycle)
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = RecyclerView.VERTICAL
        recycleView?.layoutManager = layoutManager
        adapter = WallGiftReceiveListAdapter()
        recycleView?.adapter = adapter
        recycleView?.setUseEmptyViewImm(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recent_gift_list
    }

    override fun getPageName(): String {
        return "RecentGiftReceiveFragment"
    }

    override fun bindData() {
    }

    override fun lazyLoad() {
    }
}
