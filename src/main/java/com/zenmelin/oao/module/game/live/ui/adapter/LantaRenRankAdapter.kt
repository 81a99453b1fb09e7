/*
 * Fills each item_rank_user row's RankItemView from a RankRoomInfo, with the constructor flag
 * choosing between a detailed bind that adds subScore and the view's plain bind.
 */
package com.zenmelin.oao.module.game.live.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.module.rank.result.RankRoomInfo
import com.zenmelin.oao.widget.RankItemView
import app.common.res.ResourceHelper

class LantaRenRankAdapter(
        val showSubnumber: Boolean
): BaseQuickAdapter<RankRoomInfo, BaseViewHolder>(ResourceHelper.getLayoutId("item_rank_user")) {

    override fun convert(helper: BaseViewHolder, item: RankRoomInfo) = bindRankItem(helper, item)

    protected fun bindRankItem(helper: BaseViewHolder, user: RankRoomInfo) {
        val rkv: RankItemView = helper.getView(ResourceHelper.getViewId("rankItemView"))
        if (showSubnumber) {
            // Only this branch shows detail and passes subScore as the subnumber; showSubnumber is
            // always true here.
            rkv.bind(user, showDetail = true, subnumber = user.subScore, showSubnumber = showSubnumber)
        } else {
            // The remaining bind parameters keep RankItemView's defaults.
            rkv.bind(user)
        }
    }



}
