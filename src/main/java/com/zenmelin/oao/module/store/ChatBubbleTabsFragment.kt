/*
 * Supplies the chat and party-room bubble tabs to RingTabFragment, each tab being a
 * StoreListFragment filtered by its type key.
 */
package com.zenmelin.oao.module.store

import androidx.fragment.app.Fragment
import app.ring.RingTabFragment

class ChatBubbleTabsFragment: RingTabFragment() {

    private val tabs2 = listOf(
        Triple("chat_bubble", "聊天气泡", StoreListFragment.newInstance("chat_bubble")),
        Triple("live_chat_bubble", "派对房气泡", StoreListFragment.newInstance("live_chat_bubble")),
    )

    override fun getTabs(): List<Triple<String, String, Fragment>> {
        return tabs2
    }

}
