/*
 * Applies a successful visibility change to the title list of TitleSettingsFragment, after hiding
 * its title-bar progress. The payload is a (position, visible) pair: the adapter item at that
 * position takes the new visibility and is redrawn, and eventPending is then set on the fragment.
 */
package com.zenmelin.oao.module.usercenter

import com.zenmelin.oao.module.usercenter.data.TitleItem
import app.mvvm.ext.Result2

/**
 * 请求成功后更新称号的显示状态，隐藏时同时取消其选中
 */
class DeselectTitleItem(private val owner: TitleSettingsFragment) : (Result2.Success<*>) -> Unit {
    override fun invoke(success: Result2.Success<*>) {
        owner.dismissTitleBarProgress()
        // A null payload, a missing adapter or no item at the position skips every update, and
        // eventPending is not set either.
        val tip = success.data as Pair<Int, Boolean>?
        tip?.let { (position, state) ->
            owner.adapter?.let { adapter ->
                val item = adapter.getItem(position) as TitleItem?
                item?.let { badge ->
                    badge.visible= state
                    adapter.notifyItemChanged(position)
                    // Only hiding an item marked first also unmarks it and resets priorityPosition
                    // to -1, redrawing the old priority row.
                    if (!badge.visible && badge.first) {
                        badge.first = false
                        val oldIndex = adapter.priorityPosition
                        if (-1 != oldIndex) {
                            adapter.priorityPosition = -1
                            // 原来有一个被选中，则要刷新
                            if (oldIndex != -1) {
                                adapter.notifyItemChanged(oldIndex)
                            }
                            if (adapter.priorityPosition != -1) {
                                adapter.notifyItemChanged(adapter.priorityPosition)
                            }
                        }
                    }
                    owner.eventPending = true
                }
            }
        }
    }
}
