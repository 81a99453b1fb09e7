package com.zenmelin.oao.module.rank.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.module.rank.result.BaseRankInfo
import com.zenmelin.oao.module.rank.result.RankTalrotoInfo
import com.zenmelin.oao.module.rank.view.SimpleRankItemView

class TalrotoRankListAdapter : BaseRankListAdapter() {

    /**
     * RankTalrotoInfo is bound with both flags false. Other types stay unbound but still return
     * true.
     */
    override fun interceptConvert(view: SimpleRankItemView, helper: BaseViewHolder, item: BaseRankInfo): Boolean {
        if (item is RankTalrotoInfo) {
            view.bindTalrotoInfo(item, false, false)
        }
        return true
    }
}
