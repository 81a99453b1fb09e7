/*
 * Displays a pull-to-refresh vertical list of images, and closes itself if the lanlavo feature is
 * found disabled on resume. PasswordPresenter receives this activity as its list view. Results
 * come back through showMemberList, which ends the refresh and either fills the adapter with
 * string URLs or shows a toast. The view fields stay null until initData looks them up, so every
 * use of them is null-safe.
 */
package com.zenmelin.oao.module.lanlavo

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.LifecycleView
import app.group.view.GroupMemberView
import app.listener.CallbackRouter
import app.lanlavo.password.PasswordPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.ktx.loadImageUrl
import com.zenmelin.oao.module.lanlavo.manager.LanlavoManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class LanlavoMainActivity : TitleBarMVPActivity<LifecycleView>(), GroupMemberView {

    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var adapter: LanlavoImageAdapter? = null

    override fun getLayoutId() = R.layout.activity_lanlavo_main

    override fun createPresenter(): LifecycleView {
        return PasswordPresenter(listView = this)
    }

    override fun onBackPressed() {
        // Back always reopens LanlavoModelActivity with joinTarget 1, the text fragment page,
        // before this activity closes.
        LanlavoModelActivity.start(1, this)
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, not only at creation, so disabling the feature while this page
        // is in the background closes it on return.
        if (!LanlavoManager.isLanlavoEnabled()) finish()
    }

    override fun initView() {
        refreshLayout?.autoRefresh(300)
    }

    override fun initData() {
        recyclerView = findViewById(R.id.recyclerView)
        refreshLayout = findViewById(R.id.swipeRefreshLayout)

        recyclerView?.apply {
            // Inside apply, the bare adapter is the RecyclerView's own; also copies the same
            // instance into the activity field that showMemberList updates.
            adapter = LanlavoImageAdapter().also { this@LanlavoMainActivity.adapter = it }
            layoutManager = LinearLayoutManager(this@LanlavoMainActivity)
        }
    }

    override fun initListener() {
        refreshLayout?.setOnRefreshListener(CallbackRouter(this, 5))
    }

    override fun showMemberList(id: String?, lv: Boolean, password: List<String>?) {
        // The refresh is ended as successful even when lv is false.
        refreshLayout?.finishRefresh(true)
        if (lv) {
            // setNewData replaces the whole list, and LanlavoImageAdapter loads each string as an
            // image URL.
            adapter?.setNewData(password)
        } else {
            showToast(id)
        }
    }

    class LanlavoImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_lanlavo_image) {
        override fun convert(viewHolder: BaseViewHolder, item: String) {
            val imageView = viewHolder.getView<ImageView>(R.id.imageView)
            imageView.loadImageUrl(item)
        }
    }


}
