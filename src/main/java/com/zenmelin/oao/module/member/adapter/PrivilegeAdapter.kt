/*
 * Binds member benefit items to one of two layouts chosen by itemType. Headers show only the
 * title, while other items show an icon, title and badge. The base adapter picks the layout from
 * the registered types.
 */
package com.zenmelin.oao.module.member.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.module.member.MemberBenefit

class PrivilegeAdapter :
    BaseMultiItemQuickAdapter<MemberBenefit, BaseViewHolder>(null) {

    init {
        // 0: section header, 1: privilege row
        addItemType(0, R.layout.item_member_privilege_header)
        addItemType(1, R.layout.item_member_privilege)
    }

    override fun convert(helper: BaseViewHolder, item: MemberBenefit) {
        val itemType = item.itemType
        val title = item.title
        if (itemType == 0) {
            helper.setText(R.id.headView, title)
        } else {
            val iconRes = item.iconRes
            helper.setImageResource(R.id.image, iconRes)
            helper.setText(R.id.title, title)
            helper.setText(R.id.slogan, item.badge)
        }
    }
}
