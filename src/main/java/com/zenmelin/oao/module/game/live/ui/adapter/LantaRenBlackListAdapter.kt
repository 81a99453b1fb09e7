/*
 * Binds protocol users to black-list rows. Each row shows the user's avatar with head wear and a
 * display name built from the whole user record. A save button in each row is exposed as a child
 * click target for the adapter's owner.
 */
package com.zenmelin.oao.module.game.live.ui.adapter

import app.format.getProtocolUserDisplayName
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.wolf.common.protocol.Defined

/**
 * 用户列表
 */
class LantaRenBlackListAdapter : BaseQuickAdapter<Defined.User, BaseViewHolder>(R.layout.item_black_man) {

    override fun convert(helper: BaseViewHolder, item: Defined.User) {
        helper.apply {
            val avatarView = getView<UICircleAvatarView>(R.id.avatarView)
            avatarView.setCustomAttrs(item.avatar, item.headWear)
            setText(R.id.nameView, getProtocolUserDisplayName(item))
            // This only registers the button with the adapter; the reaction comes from whatever
            // item-child click listener the owner sets.
            addOnClickListener(R.id.btn_save)
        }
    }

}
