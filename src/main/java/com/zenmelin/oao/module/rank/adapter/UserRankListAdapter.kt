/*
 * Binds RankUserInfo rows with a label fixed at construction, empty by default. Other item types
 * are left unbound, though interceptConvert returns true.
 */
package com.zenmelin.oao.module.rank.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.module.rank.result.BaseRankInfo
import com.zenmelin.oao.module.rank.result.RankUserInfo
import com.zenmelin.oao.module.rank.view.SimpleRankItemView

class UserRankListAdapter(private val label: String = "")
    : BaseRankListAdapter() {

    override fun interceptConvert(view: SimpleRankItemView, helper: BaseViewHolder, item: BaseRankInfo): Boolean {
        if (item is RankUserInfo) {
            view.bindUserInfo(item, label)
        }
        return true
    }
}
