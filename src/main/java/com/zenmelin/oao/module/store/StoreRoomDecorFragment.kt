/*
 * Gives StoreRingTabFragment two room background tabs, regular room and CP room, each with a
 * StoreListFragment2 for its type. It clears the room-decor red point whenever the tab changes.
 */
package com.zenmelin.oao.module.store

import androidx.fragment.app.Fragment
import app.common.RedPointManager
import app.ring.StoreRingTabFragment

class StoreRoomDecorFragment: StoreRingTabFragment() {

    private val decorTypes = listOf(
        Triple("room_bg", "常规房", StoreListFragment2.newInstance("room_bg")),
        Triple("cp_room_bg", "CP房", StoreListFragment2.newInstance("cp_room_bg")),
    )

    override fun getTabs(): List<Triple<String, String, Fragment>> = decorTypes

    override fun onTabChanged() {
        RedPointManager.resetRedPoint("root.user.store.roomDecor")
    }

    companion object
}
