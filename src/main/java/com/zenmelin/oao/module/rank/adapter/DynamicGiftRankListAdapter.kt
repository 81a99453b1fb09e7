/*
 * Binds RankDynamicGiftInfo rows with an empty prefix, the icon shown and the action hidden.
 * interceptConvert returns true for every item, and items of other types are left unbound.
 */
package com.zenmelin.oao.module.rank.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.module.rank.result.BaseRankInfo
import com.zenmelin.oao.module.rank.result.RankDynamicGiftInfo
import com.zenmelin.oao.module.rank.view.SimpleRankItemView

class DynamicGiftRankListAdapter : BaseRankListAdapter() {

    override fun interceptConvert(view: SimpleRankItemView, helper: BaseViewHolder, item: BaseRankInfo): Boolean {
        if (item is RankDynamicGiftInfo) {
            view.bindDynamicGiftInfo(item, prefix = "", hideIcon = false, showAction = false)
        }
        return true
    }
}
