/*
 * Supplies regular-room and CP-room background tabs to RingTabFragment, each a StoreListFragment
 * of the matching type.
 */
package com.zenmelin.oao.module.store

import androidx.fragment.app.Fragment
import app.ring.RingTabFragment

class RoomBgTabsFragment : RingTabFragment() {

    private val tabs4 = listOf(
        Triple("room_bg", "常规房", StoreListFragment.newInstance("room_bg")),
        Triple("cp_room_bg", "CP房", StoreListFragment.newInstance("cp_room_bg")),
    )

    override fun getTabs(): List<Triple<String, String, Fragment>> {
        return tabs4
    }

}
