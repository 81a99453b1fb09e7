/*
 * Supplies five relationship-item tabs to RingTabFragment. Each Triple holds a key, a tab title
 * and a StoreListFragment, and the fragment's own type argument, not the key, decides which items
 * it lists.
 */
package com.zenmelin.oao.module.store

import androidx.fragment.app.Fragment
import app.ring.RingTabFragment

class RingTabsFragment : RingTabFragment() {

    private val tabs3 = listOf(
        Triple("wedding_ring", "婚戒", StoreListFragment.newInstance("wedding_ring")),
        Triple("limit_relation", "限定关系", StoreListFragment.newInstance("limit_relation")),
        Triple("single_ring", "闺蜜信物", StoreListFragment.newInstance("female_token")),
        Triple("single_ring", "基友信物", StoreListFragment.newInstance("male_token")),
        Triple("single_ring", "单身戒", StoreListFragment.newInstance("single_ring")),
    )

    override fun getTabs(): List<Triple<String, String, Fragment>> {
        return tabs3
    }

}
