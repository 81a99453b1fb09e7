/*
 * A click callback that moves the adapter's pager to a fixed tab index, and does nothing when that
 * pager is null.
 */
package com.zenmelin.oao.module.talroto

import android.view.View

class TabClickHandler(
    private val navigatorAdapter: TalroToActivity.TitleNavigatorAdapter,
    private val position: Int
) : (@ParameterName(name = "it") View) -> Unit {
    override fun invoke(view: View) {
        navigatorAdapter.viewPager?.setCurrentItem(position)
    }
}
