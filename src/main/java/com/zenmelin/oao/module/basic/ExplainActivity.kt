/*
 * Shows a titled, read-only list of ExplainItem rows taken from the launching intent's "title" and
 * "items" extras.
 */
package com.zenmelin.oao.module.basic

import androidx.recyclerview.widget.LinearLayoutManager
import app.common.res.ResourceHelper
import app.handlers.ExplainAdapter
import app.handlers.ExplainItem
import com.zenmelin.oao.widget.UIRecyclerView
import views.findViewRef

class ExplainActivity : LrsCommonMVCActivity() {

    companion object {}

    private val adapter = ExplainAdapter()

    private lateinit var recyclerView: UIRecyclerView

    override fun initData() {
        super.initData()
        // The list view is found by its resource name rather than by an id constant.
        recyclerView = findViewRef("recyclerView") as UIRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        recyclerView.setUseEmptyViewImm(false)
    }

    override fun initListener() {
    }

    override fun getContentLayoutId(): Int {
        return ResourceHelper.getLayoutId("layout_recycler_view_only")
    }

    override fun initView() {
        updateTitleBar(0, intent.getStringExtra("title"))
        // The safe cast turns a missing or non-list extra into null, and that null is passed
        // straight to setNewData.
        val items = intent.getSerializableExtra("items") as? List<ExplainItem>
        adapter.setNewData(items)
    }

}
