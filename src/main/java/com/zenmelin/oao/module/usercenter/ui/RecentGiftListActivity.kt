/*
 * Shows the gifts most recently received by a user, who is passed in through intent extras.
 * initView sets up a vertical list with its adapter. initListener wires pull-to-refresh and then
 * calls bindData, which reads the extras and starts an automatic refresh. Each refresh asks the
 * presenter for the user's recent gifts by id. The presenter answers through
 * requestRecentGiftListCallBack, which stops the refresh indicator and, on success, replaces the
 * list contents.
 */
package com.zenmelin.oao.module.usercenter.ui

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.result.RecentGiftListResponse
import com.zenmelin.oao.http.result.UserResponse
import com.zenmelin.oao.module.usercenter.adapter.RecentGiftListAdapter
import com.zenmelin.oao.module.usercenter.contract.UserInfoContract
import com.zenmelin.oao.module.usercenter.presenter.UserInfoPresenter
import com.zenmelin.oao.widget.UIRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class RecentGiftListActivity : TitleBarMVPActivity<UserInfoContract.Presenter>(), UserInfoContract.View {
    private var recyclerView: UIRecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var detailResponse: UserResponse.DetailResponse? = null
    private var isSelf: Boolean = false
    private var recentGiftListAdapter: RecentGiftListAdapter? = null

    companion object {
        /**
         * The extra keys used here must match the ones bindData reads back.
         */
        fun start(context: Context, isSelfPage: Boolean, detailResponse: UserResponse.DetailResponse?) {
            with(Intent(context, RecentGiftListActivity::class.java)) {
                putExtra("user_info", detailResponse)
                putExtra("is_self", isSelfPage)
                context.startActivity(this)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recent_gift_list
    }

    override fun initView() {
        recyclerView = findViewById<UIRecyclerView>(R.id.recentGiftRecycle)
        refreshLayout = findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
        recyclerView?.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        recentGiftListAdapter = RecentGiftListAdapter().also {
            recyclerView?.adapter = it
            recyclerView?.setUseEmptyViewImm(false)
        }
    }

    override fun initListener() {
        recentGiftListAdapter?.setOnItemClickListener { adapter, view, position ->
            recentGiftListAdapter?.getItem(position)
        }
        refreshLayout?.setOnRefreshListener {
            requestRecentGiftData()
        }
        // This runs after the refresh listener is registered, so the auto-refresh it starts
        // reaches requestRecentGiftData with the user details already loaded.
        bindData()
    }

    private fun requestRecentGiftData() {
        val id = detailResponse?.userDetail?.id
        // If the details or their user id are missing, no request is sent.
        id?.let {
            presenter?.requestRecentGifts(it, 50)
        }
    }

    private fun bindData() {
        detailResponse = intent.getParcelableExtra("user_info")
        isSelf = intent.getBooleanExtra("is_self", false)
        // This shows the refresh header after a 300 ms delay and fires the refresh listener, which
        // makes the first request.
        refreshLayout?.autoRefresh(300)
    }

    override fun createPresenter(): UserInfoPresenter {
        return UserInfoPresenter(this)
    }

    override fun requestRecentGiftListCallBack(
        isSuccess: Boolean,
        giftList: List<RecentGiftListResponse.Gift>?,
        msg: String?
    ) {
        // The indicator is stopped on failure as well as on success.
        refreshLayout?.finishRefresh()
        if (isSuccess) {
            // On success the rows are replaced with the new list rather than appended to. On
            // failure the previous rows stay as they were.
            recentGiftListAdapter?.setNewData(giftList)
        }
    }
}
