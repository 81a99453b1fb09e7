/*
 * Shows families in a recycler view and hands loading and searching to a presenter, which reports
 * back through the two finish callbacks. The list loads when data is bound and again on each
 * refresh tap, and results replace the adapter contents. The submit callbacks open family creation
 * or a search dialog. A found family, or a tapped row, opens the detail screen. A null result
 * means failure and its message is shown as a toast.
 */
package com.zenmelin.oao.module.family

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.FamilyDetailResponse
import com.zenmelin.oao.http.result.FamilyResponse
import com.zenmelin.oao.ktx.findViewByName
import com.zenmelin.oao.module.basic.LrsCommonMVPActivity
import com.zenmelin.oao.module.family.adapter.FamilyListAdapter
import com.zenmelin.oao.module.family.contract.FamilyContract
import com.zenmelin.oao.module.family.dialog.SearchDialog
import com.zenmelin.oao.module.family.presenter.FamilyListPresenter
import com.zenmelin.oao.widget.UIRecyclerView
import app.common.res.ResourceHelper
import extensions.click

class FamilyListActivity : LrsCommonMVPActivity<FamilyContract.FamilyListPresenter>(), FamilyContract.FamilyListView {

    private var familyList: UIRecyclerView? = null
    private var refreshBtn: TextView? = null
    private var familyListAdapter: FamilyListAdapter? = null

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, FamilyListActivity::class.java))
        }
    }

    override fun createPresenter(): FamilyListPresenter = FamilyListPresenter(this)

    override fun getContentViewId(): Int = R.layout.activity_family_list

    override fun bindView() {
        super.bindView()
        setTitleBar("家族列表", ResourceHelper.getDrawableId("ui_icon_jiahao"), ResourceHelper.getDrawableId("ui_icon_chazhao"))
        // Views are looked up by their resource name
        familyList = findViewByName("family_list") as UIRecyclerView?
        refreshBtn = findViewByName("refresh_btn") as TextView?
        val mLayoutManager = LinearLayoutManager(mActivity)
        familyList?.layoutManager = mLayoutManager
        familyListAdapter = FamilyListAdapter()
        familyList?.adapter = familyListAdapter
        familyList?.setEmptyText("还没有家族，快去创建第一个家族吧~")
    }

    override fun bindData() {
        // Uses the same argument as the refresh handler below, so both calls should change
        // together.
        presenter.loadFamilyList("10")
    }

    override fun bindEvent() {
        refreshBtn?.click {
            presenter.loadFamilyList("10")
        }

        familyListAdapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            // Rows whose item is not a FamilyResponse are ignored rather than opening a detail
            // screen.
            if (item is FamilyResponse) {
                FamilyDetailActivity.start(mActivity!!, item.familyId)
            }
        })
    }

    override fun onBtnSubmitClicked() {
        // 创建家族
        CreateFamilyActivity.start(mActivity!!, false)
    }

    override fun onSecondSubmitClick(v: View?) {
        // A new dialog is built on each click, and its listener passes the entered id, possibly
        // null, straight to the presenter.
        val searchDialog = SearchDialog(mActivity)
        searchDialog.setOnSearchListener(object : SearchDialog.OnSearchListener {
            override fun onSearch(familyId: String?) {
                presenter.searchFamily(familyId)
            }
        })
        searchDialog.show()
    }

    override fun onGetFamilyListFinish(data: List<FamilyResponse>?, msg: String?) {
        if (data != null) {
            // replaceData swaps the whole list rather than appending, so repeated refreshes never
            // duplicate rows.
            familyListAdapter?.replaceData(data)
        } else {
            showToast(msg)
        }
    }

    override fun onSearchFamilyListFinish(data: FamilyDetailResponse.Result?, msg: String?) {
        if (data != null) {
            showToast("查找成功")
            // If mActivity is null, the success toast still shows but no detail screen opens.
            mActivity?.let {
                FamilyDetailActivity.start(it, data.familyId)
            }
        } else {
            showToast(msg)
        }
    }
}
