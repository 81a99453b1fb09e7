/*
 * Shows a two-row list of visibility choices, checks the row whose type matches the item passed in
 * under "data", lets the user move the check mark by tapping, and on the title bar's end button
 * returns the checked item as RESULT_OK. The adapter's selectedPosition is the only selection
 * state: initView and the click listener write it, and convert reads it to decide which row shows
 * its check image. Preselection depends on onIntentReceived having stored selectedItem before
 * initView runs.
 */
package com.zenmelin.oao.module.usercenter.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.ktx.setItemClickDebounced
import com.zenmelin.oao.module.usercenter.data.VisibilityItem

class DynamicPublishVisibilityActivity : TitleBarActivity() {

    private val adapter: ListAdapter = ListAdapter()

    /**
     * Item handed in by the caller; used only to pick the starting row, never returned as is.
     */
    private var selectedItem: VisibilityItem? = null

    override fun initData() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(this@DynamicPublishVisibilityActivity)
            adapter = this@DynamicPublishVisibilityActivity.adapter
        }
    }

    override fun onIntentReceived(intent: Intent?, savedInstanceState: Bundle?) {
        selectedItem = intent?.getParcelableExtra<VisibilityItem>("data")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_dynamic_publish_visibility
    }

    override fun initView() {
        val list = listOf(
            VisibilityItem(0, "公开", "所有人可见"),
            VisibilityItem(1, "好友圈", "互相关注的好友可见")
        )
        // Rows are rebuilt here each time initView runs, so the row that gets checked is always
        // one of these two fixed items, not the incoming object.
        adapter.setNewData(list)
        val old = selectedItem
        if (old == null) {
            return
        }
        if (adapter.itemCount > 0) {
            // Matching is by type only, so an incoming item with type 1 but different text still
            // selects row 1; an unknown type leaves the default row 0 checked.
            val index = adapter.data.indexOfFirst { old.type == it.type }
            if (index != -1) {
                val oldIndex = adapter.selectedPosition
                adapter.selectedPosition = index
                // Only the two affected rows are redrawn. Example: the default selection is 0 and
                // the incoming type is 1, so rows 0 and 1 are refreshed. When both are 0, nothing
                // is refreshed.
                if (oldIndex != index) {
                    if (oldIndex != -1) {
                        adapter.notifyItemChanged(oldIndex)
                    }
                    adapter.notifyItemChanged(index)
                }
            }
        }
    }

    override fun initListener() {
        // Same redraw rule as initView: the previously checked row and the tapped row are
        // refreshed, so the check mark moves without rebinding the whole list.
        adapter.setItemClickDebounced { _, _, position ->
            val old = adapter.selectedPosition
            adapter.selectedPosition = position
            if (old != position) {
                if (old != -1) {
                    adapter.notifyItemChanged(old)
                }
                adapter.notifyItemChanged(position)
            }
        }
        titleBar?.setEndPrimaryViewClickListener {
            val selected = adapter.selectedPosition
            if (selected < 0) {
                showToast("请选择可见性选项")
                return@setEndPrimaryViewClickListener
            }
            // The returned extra uses the same "data" key the screen reads on entry, so the result
            // can be passed straight back in next time.
            val item = adapter.getItem(selected)
            if (item == null) {
                showToast("请选择可见性选项")
                return@setEndPrimaryViewClickListener
            }
            val intent = Intent().apply {
                putExtra("data", item)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    class ListAdapter : BaseQuickAdapter<VisibilityItem, BaseViewHolder>(R.layout.item_dynamic_publish_visibility) {

        /**
         * Starts at 0, so the first row is checked even when no item was passed in.
         */
        var selectedPosition = 0

        override fun convert(holder: BaseViewHolder, item: VisibilityItem) {
            holder.apply {
                setText(R.id.text01, item.title)
                setText(R.id.text02, item.desc)
                // Row positions are compared with selectedPosition at bind time. Callers must
                // notify changed rows after writing the field, or the check image stays stale.
                setVisible(R.id.image, adapterPosition == selectedPosition)
                // Hides the divider under the last row only.
                setVisible(R.id.line, adapterPosition != itemCount - 1)
            }
        }

    }

    companion object

}
