/*
 * Binds RankRoomInfo rows. The showRank constructor flag, false by default, is passed as
 * showSubScore. Other item types get no binding, yet interceptConvert still returns true.
 */
package com.zenmelin.oao.module.rank.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.module.rank.result.BaseRankInfo
import com.zenmelin.oao.module.rank.result.RankRoomInfo
import com.zenmelin.oao.module.rank.view.SimpleRankItemView

class LiveChatRoomRankListAdapter(
    private val showRank: Boolean = false
) : BaseRankListAdapter() {

    override fun interceptConvert(view: SimpleRankItemView, helper: BaseViewHolder, item: BaseRankInfo): Boolean {
        if (item is RankRoomInfo) {
            view.bindRoomInfo(item, showSubScore = showRank)
        }
        return true
    }
}
