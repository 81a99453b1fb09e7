/*
 * Shows ranked users in a list whose rows use the layout looked up by the name item_rank_user. For
 * each row, convert hands the item to convertItem. That method finds the view named rankItemView
 * and binds the user with the label and room-number flag fixed at construction.
 */
package com.zenmelin.oao.module.home.rank

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.module.rank.result.RankUserInfo
import app.common.res.ResourceHelper

class RankUserAdapter(
    private val textLabel: String? = "", private val showRoomNo: Boolean = false
) : BaseQuickAdapter<RankUserInfo, BaseViewHolder>(ResourceHelper.getLayoutId("item_rank_user")) {

    override fun convert(helper: BaseViewHolder, user: RankUserInfo) {
        convertItem(helper, user)
    }

    protected fun convertItem(helper: BaseViewHolder, user: RankUserInfo) {
        val avatarView = helper.getView<RankItemView>(ResourceHelper.getViewId("rankItemView"))
        avatarView.bindUser(user, textLabel = textLabel, showRoomNo = showRoomNo)
    }

}
