/*
 * Handles a successful tab load for PuzzleActivitiesActivity. A null or empty list shows an expiry
 * toast and closes the screen. Otherwise the list becomes the activity's tabs and the pager's
 * pages.
 */
package com.zenmelin.oao.module.puzzle

import app.mvvm.ext.Result2

class PuzzleTabsInitializer(private val activity: PuzzleActivitiesActivity) : ((Result2.Success<*>) -> Unit) {

    override fun invoke(result: Result2.Success<*>) {
        val list = result.data as List<PuzzleTabItem>?
        if (list.isNullOrEmpty()) {
            activity.showToast("活动已过期")
            if (!activity.isFinishing) activity.finish()
            return
        }
        PuzzleActivitiesActivity.run {
            activity.tabs = list
            activity.binding.viewPager.adapter = PuzzleActivitiesActivity.PuzzleTabAdapter(activity, list)
            // The mediator is attached only if it exists and is not attached yet.
            activity.tabMediator?.takeIf { !it.isAttached }?.attach()
            // Opens the tab whose id matches the activity's puzzleId; with no match, the pager
            // keeps its current page.
            val index = list.indexOfFirst { it.id == activity.puzzleId }
            if (index != -1 && index >= 0 && index < list.size) {
                activity.binding.viewPager.currentItem = index
            }
        }
    }
}
