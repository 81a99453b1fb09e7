/*
 * Binds LimitRelationItem rows into a nested list card: a background image looked up by itemId
 * under the "nest" key, both members' avatars with head wear, and each member's call name.
 */
package com.zenmelin.oao.module.relationship.adapter

import android.widget.ImageView
import android.widget.TextView
import app.avatar.applyAvatarFrame
import app.avatar.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.LimitRelationItem
import com.zenmelin.oao.widget.UICircleAvatarView

class NestLimitRelationListAdapter : BaseQuickAdapter<LimitRelationItem, BaseViewHolder>(R.layout.item_nest_limit_relationship_list) {

    override fun convert(helper: BaseViewHolder, item: LimitRelationItem) {
        val backView = helper.getView<ImageView>(R.id.backView)
        val leftAvatarView = helper.getView<UICircleAvatarView>(R.id.leftAvatarView)
        val rightAvatarView = helper.getView<UICircleAvatarView>(R.id.rightAvatarView)
        val leftCallNameView = helper.getView<TextView>(R.id.leftCallNameView)
        val rightCallNameView = helper.getView<TextView>(R.id.rightCallNameView)

        // Unlike the LIMIT rows of the mixed adapter, no child-click targets are registered here,
        // so avatar taps are not passed to an item-child click listener.
        backView?.loadImage(item.itemId, "nest", R.drawable.ic_relation_card_l_gy1)
        leftAvatarView.applyAvatarFrame(item.user1.avatar, item.user1.headWear)
        rightAvatarView.applyAvatarFrame(item.user2.avatar, item.user2.headWear)
        leftCallNameView?.text = item.user1.callName
        rightCallNameView?.text = item.user2.callName
    }
}
