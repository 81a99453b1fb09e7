/*
 * Binds room and user rank rows through SimpleRankItemView's static helpers, and both keep their
 * background.
 */
package com.zenmelin.oao.module.rank.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.module.rank.result.BaseRankInfo
import com.zenmelin.oao.module.rank.result.RankRoomInfo
import com.zenmelin.oao.module.rank.result.RankUserInfo
import com.zenmelin.oao.module.rank.view.SimpleRankItemView

class LiveRoomGiftRankListAdapter : BaseRankListAdapter() {

    override fun interceptConvert(view: SimpleRankItemView, helper: BaseViewHolder, item: BaseRankInfo): Boolean {
        // Any other BaseRankInfo subtype is left unbound, and true is still returned.
        when (item) {
            is RankRoomInfo -> SimpleRankItemView.bindRoomItem(view, item, noBackground = false)
            is RankUserInfo -> SimpleRankItemView.bindMedalUserInfo(view, item, noBackground = false)
        }
        return true
    }
}
