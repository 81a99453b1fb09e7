/*
 * Binds each ranked user from a gift-ranking response into one row: a rank label, a sex icon, the
 * avatar with its frame, the nickname and the score. BaseQuickAdapter calls convert for each item
 * with a reused holder, so every view is set on each bind and nothing is left over from an earlier
 * user.
 */
package com.zenmelin.oao.module.rank.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.GiftRankResponse
import com.zenmelin.oao.util.NumberDisplayUtils
import com.zenmelin.oao.util.ValueFormatter
import com.zenmelin.wolf.common.widget.UICircleAvatarView

class RakingListAdapter :
        BaseQuickAdapter<GiftRankResponse.User, BaseViewHolder>(R.layout.layout_item_rank_list) {

    override fun convert(helper: BaseViewHolder, item: GiftRankResponse.User) {
        val sortText = helper.getView<TextView>(R.id.sort_text)
        val avatar = helper.getView<UICircleAvatarView>(R.id.avatar)
        val sex = helper.getView<ImageView>(R.id.sex)
        val nickName = helper.getView<TextView>(R.id.nick_name)
        val valueText = helper.getView<TextView>(R.id.valueText)

        // A null rank is passed on as 0, so the label is always rewritten.
        sortText.text = ValueFormatter.formatRank(sortText.context, item.rank ?: 0)
        sex.setImageResource(NumberDisplayUtils.getSexIconRes(item.sex))
        avatar.setAvatarAndFrame(item.avatar, item.frame)
        nickName.text = item.nickName
        valueText.text = item.value.toString()
    }
}
