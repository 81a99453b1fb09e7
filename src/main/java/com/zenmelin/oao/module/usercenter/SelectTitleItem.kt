/*
 * Applies a successful selection result to the title list after hiding progress. The (position,
 * selected) payload sets the item's first flag, and the adapter's single priorityPosition moves to
 * that row or to -1. eventPending is set afterwards.
 */
package com.zenmelin.oao.module.usercenter

import com.zenmelin.oao.module.usercenter.data.TitleItem
import app.mvvm.ext.Result2

/**
 * 请求成功后更新称号的选中状态并刷新列表
 */
class SelectTitleItem(private val owner: TitleSettingsFragment) : (Result2.Success<*>) -> Unit {
    override fun invoke(success: Result2.Success<*>) {
        owner.dismissTitleBarProgress()
        val tip = success.data as Pair<Int, Boolean>?
        tip?.let { (position, state) ->
            owner.adapter?.let { adapter ->
                val item = adapter.getItem(position) as TitleItem?
                item?.let { badge ->
                    var priorityPosition = if (state) position else -1
                    badge.first = state
                    // Selecting forces the item visible, while deselecting leaves its visibility
                    // unchanged.
                    badge.visible = badge.visible || state
                    adapter.notifyItemChanged(position)
                    val oldIndex = adapter.priorityPosition
                    // Example: with priority at 2, selecting 5 sets it to 5 and redraws rows 2 and
                    // 5. With priority at 5, deselecting 5 sets it to -1 and redraws row 5.
                    if (priorityPosition != oldIndex) {
                        adapter.priorityPosition = priorityPosition
                        // 原来有一个被选中，则要刷新
                        if (oldIndex != -1) {
                            adapter.notifyItemChanged(oldIndex)
                        }
                        if (adapter.priorityPosition != -1) {
                            adapter.notifyItemChanged(adapter.priorityPosition)
                        }
                    }
                    owner.eventPending = true
                }
            }
        }
    }
}
