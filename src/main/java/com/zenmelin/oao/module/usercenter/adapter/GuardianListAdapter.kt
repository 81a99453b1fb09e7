/*
 * Binds one guardian ranking row: the avatar with its head-wear frame, the score, the rank drawn
 * as number icons, the display name with VIP data, and a relation icon. The sex icon resource is
 * set, but the view is then hidden.
 */
package com.zenmelin.oao.module.usercenter.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.loadImageRes
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.usercenter.result.GuardianResponse
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.util.NumberDisplayUtils
import com.zenmelin.oao.util.TextIconUtil
import com.zenmelin.oao.widget.UICircleAvatarView
import app.avatar.applyAvatarFrame
import app.format.getGuardianDisplayName
import app.prop.RelationType
import app.relation.RelationTypes

class GuardianListAdapter : BaseQuickAdapter<GuardianResponse.User, BaseViewHolder>(R.layout.layout_item_rank_list)  {

    override fun convert(holder: BaseViewHolder, item: GuardianResponse.User) {

        val avatar = holder.getView<UICircleAvatarView>(R.id.avatar)
        val iv_sex = holder.getView<ImageView>(R.id.sex)
        val nameView = holder.getView<NickNameView>(R.id.nick_name)
        val valueText = holder.getView<TextView>(R.id.valueText)

        iv_sex.setImageResource(NumberDisplayUtils.getSexIconRes(item.sex))
        iv_sex.setVisibleIf(false)
        avatar.applyAvatarFrame(item.avatar, item.headWear)
        valueText.text = item.score.toString()

        val sortView = holder.getView<TextView>(R.id.sort_text)
        // A null rank is bound as 0 before it is turned into icon text.
        val rankValue = item.rank ?: 0
        val buildNumberWithIcons = TextIconUtil.buildNumberWithIcons(rankValue, sortView.context)
        sortView.text = buildNumberWithIcons

        // Every row uses the Default nickname style. Only the name and VIP fields vary.
        val nickType = NickNameView.NickNameType.Default
        nameView.setNick(NickNameView.NickNameInfo(item.getGuardianDisplayName(), item.isVip, item.vipLevel, nickType))

        val typeView = holder.getView<View>(R.id.typeView)
        // The relation view is hidden when closeness equals the NONE code. The icon is still
        // loaded into the same view, fetched again as an ImageView.
        typeView.setVisibleIf(item.closeness != RelationType.NONE.code)
        val relationTypeIcon = holder.getView<ImageView>(R.id.typeView)
        relationTypeIcon.loadImageRes(RelationTypes.getRelationIcon(item.closeness))
    }


}
