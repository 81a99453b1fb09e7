/*
 * Binds top-rank rows: the avatar is loaded through GlideImageUtils, the nickname is filled from
 * the item, the name is tinted by sex, and a time line is set. A different layout can be passed to
 * the constructor, but it needs the avatar and nick_name views.
 */
package com.zenmelin.oao.module.rank.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.module.rank.result.BaseRankTopInfo
import com.zenmelin.oao.module.rank.result.IntegralRankTopInfo
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.oao.util.NumberDisplayUtils
import app.format.toNickNameViewFromRankTop
import views.setTintColor

open class TopRakingListAdapter(layoutResId: Int = R.layout.layout_item_top_rank_list) :
    BaseQuickAdapter<BaseRankTopInfo, BaseViewHolder>(layoutResId) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: BaseRankTopInfo) {
        val ivAvatar = helper.getView<ImageView>(R.id.avatar)
        val nameView = helper.getView<NickNameView>(R.id.nick_name)
        val timeView = helper.getView<TextView>(R.id.time)
        GlideImageUtils.loadImage(mContext, item.avatar, ivAvatar)
        nameView.setNick(item.toNickNameViewFromRankTop())
        // The sex string is parsed as an Int, and a null or non-numeric value falls back to 2. For
        // example, "abc" becomes 2.
        val sex = item.sex?.toIntOrNull() ?: 2
        val resId = NumberDisplayUtils.getSexIconRes(sex)
        nameView.nickText.setTintColor(resId, true)
        // An IntegralRankTopInfo shows statTime alone. Every other type shows minDate and maxDate
        // joined by a hyphen.
        timeView?.text = if(item is IntegralRankTopInfo){
            "${item.statTime}"
        }else{
            "${item.minDate}-${item.maxDate}"
        }
    }
}
