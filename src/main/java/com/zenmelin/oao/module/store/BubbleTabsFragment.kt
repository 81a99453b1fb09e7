/*
 * Supplies two bubble-category tabs, chat and party room, each backed by a StoreListFragment2 of
 * that type, and clears the store bubble red point whenever the tab changes.
 */
package com.zenmelin.oao.module.store

import androidx.fragment.app.Fragment
import app.common.RedPointManager
import app.ring.StoreRingTabFragment

class BubbleTabsFragment : StoreRingTabFragment() {

    private val tabs5 = listOf(
        Triple("chat_bubble", "聊天气泡", StoreListFragment2.newInstance("chat_bubble")),
        Triple("live_chat_bubble", "派对房气泡", StoreListFragment2.newInstance("live_chat_bubble")),
    )

    override fun getTabs(): List<Triple<String, String, Fragment>> {
        return tabs5
    }

    override fun onTabChanged() {
        RedPointManager.resetRedPoint("root.user.store.bubble")
    }

}
