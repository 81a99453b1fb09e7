/*
 * Shows the titles of the items in the ReportRequest passed as the "request" extra, and routes
 * item taps through CallbackRouter. onIntentReceived reads the request, initData builds an empty
 * adapter, and initView then fills it, so the request must be read before initView. A missing
 * request hands setNewData a null list.
 */
package com.zenmelin.oao.module.report

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.LifecycleView
import app.listener.CallbackRouter
import app.message.ChatMessageView
import app.message.ReportListItem
import app.message.ReportListView
import app.message.ReportPresenter2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity

class IReportListActivity: TitleBarMVPActivity<LifecycleView>(), ChatMessageView, ReportListView {

    companion object {

        const val DEFAULT_TYPE = 0

    }

    class ReportListAdapter
        : BaseQuickAdapter<ReportListItem, BaseViewHolder>(R.layout.item_report_list) {

        override fun convert(
            helper: BaseViewHolder,
            item: ReportListItem
        ) {
            helper.setText(R.id.text, item.title)
        }

    }

    private lateinit var recyclerView: RecyclerView

    private lateinit var listAdapter: ReportListAdapter

    private var request: ReportRequest? = null

    override fun initData() {
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        listAdapter = ReportListAdapter()
        recyclerView.adapter = listAdapter
    }

    override fun onIntentReceived(intent: Intent?, savedInstanceState: Bundle?) {
        request = intent?.getSerializableExtra("request") as ReportRequest?
    }

    override fun getLayoutId(): Int = R.layout.activity_report_list

    /**
     * Passes -2 and 6 through from the base class and maps any other value to 1; for example, a
     * base value of 3 becomes 1.
     */
    override fun resolveBloodState(): Int {
        return when(val state = super.resolveBloodState()) {
            -2 -> state
            6 -> state
            else -> 1
        }
    }

    override fun createPresenter(): LifecycleView = ReportPresenter2(this)

    /**
     * No-op presenter callbacks; the list comes only from the intent.
     */
    override fun updateUserStatus(user: String?, flag: Boolean) {
    }

    override fun appendMessages(list: List<String>?, flag: Boolean) {
    }

    override fun showDialog(title: String?, content: String?) {
    }

    override fun initView() {
        listAdapter.setNewData(request?.items)
    }

    override fun initListener() {
        listAdapter.setOnItemClickListener(CallbackRouter(this, 0x15))
    }

}
