/*
 * Single-selection click handling for the story menu. It clears selected on every item, marks the
 * clicked position, refreshes the whole adapter and then asks StoryListFragment to reload. The
 * flags change before notifyDataSetChanged so the redraw sees the new state. Position i must be a
 * valid index into items, or the list access throws.
 */
package app.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenmelin.oao.module.home.adapter.StoryMenuListAdapterV2
import com.zenmelin.oao.module.home.model.StoryMenuInfo

/**
 * 剧本菜单点击监听器
 * 处理选项的选中状态切换和列表刷新
 */
class StoryMenuClickListener(
    private val items: List<StoryMenuInfo>,
    private val adapter: StoryMenuListAdapterV2,
    private val listener: StoryListFragment
) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View, i: Int) {
        // 取消所有已选中状态
        for (info in items) {
            info.selected = false
        }
        // 设置当前项为选中
        items[i].selected = true
        // 刷新菜单
        adapter.notifyDataSetChanged()
        // 刷新剧本列表
        listener.reload()
    }
}
