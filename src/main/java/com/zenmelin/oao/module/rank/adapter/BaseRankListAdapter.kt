/*
 * Binds each BaseRankInfo row into the SimpleRankItemView of layout_base_rank_item, and lets
 * subclasses take over that binding through one boolean hook.
 */
package com.zenmelin.oao.module.rank.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.module.rank.result.BaseRankInfo
import com.zenmelin.oao.module.rank.view.SimpleRankItemView

open class BaseRankListAdapter : BaseQuickAdapter<BaseRankInfo, BaseViewHolder>(R.layout.layout_base_rank_item) {

    /**
     * Final, so subclasses can change binding only through interceptConvert; when that returns
     * true, bindBaseInfo is skipped and the subclass must fill the whole view itself.
     */
    final override fun convert(holder: BaseViewHolder, item: BaseRankInfo) {
        val view = holder.getView<SimpleRankItemView>(R.id.rankItemView)
        if (interceptConvert(view, holder, item)) {
            return
        }
        SimpleRankItemView.bindBaseInfo(view, item)
    }

    open fun interceptConvert(view: SimpleRankItemView, helper: BaseViewHolder, item: BaseRankInfo): Boolean {
        return false
    }
}
