/*
 * Binds each Relationship into an item_relationship_list row: a love-card background, a ring
 * animation, a shimmering title with relation name and level, and both members' avatars and
 * nicknames. convert reads only the item and the constructor's userId, so a recycled holder is
 * fully rebuilt from its data on each bind.
 */
package com.zenmelin.oao.module.relationship.adapter

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.avatar.applyAvatarFrame
import app.avatar.loadBackground
import app.avatar.loadAnimatable
import app.avatar.loadImageTagged
import app.format.toNickNameViewFromRelationship
import app.imageload.ListBackgroundBinder
import app.prop.RelationType
import app.relation.RelationTypes
import app.shimmer.ShimmerSpan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.Relationship
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.widget.StrokeTextView
import com.zenmelin.oao.widget.UICircleAvatarView
import com.plugin.anim.render.UIAnimatableView

class FriendShipRelationAdapter(
    val userId: String?,
) : BaseQuickAdapter<Relationship, BaseViewHolder>(R.layout.item_relationship_list) {

    override fun convert(helper: BaseViewHolder, item: Relationship) {
        // Only a CP relation at love level 8 or above counts: CP at level 8 gives true, while CP
        // at level 7 or any other type gives false.
        val isFriend = item.type == RelationType.CP.code && item.loveLevel >= 8
        val backView = helper.getView<ImageView>(R.id.backView)

        val ringView = helper.getView<UIAnimatableView>(R.id.ringView)
        val levelTextView = helper.getView<StrokeTextView>(R.id.levelTextView)
        val leftAvatarView = helper.getView<UICircleAvatarView>(R.id.leftAvatarView)
        val rightAvatarView = helper.getView<UICircleAvatarView>(R.id.rightAvatarView)
        val leftNameView = helper.getView<NickNameView>(R.id.leftNameView)
        val rightNameView = helper.getView<NickNameView>(R.id.rightNameView)
        (levelTextView.layoutParams as ConstraintLayout.LayoutParams).also {
            it.verticalBias = if (isFriend) 0.15f else 0f
            levelTextView.layoutParams = it
        }
        // The row's layout position goes in as a tag string, and the binder is given both the
        // title and the background view.
        backView.loadImageTagged(
            item.loveCard,
            null,
            helper.layoutPosition.toString(),
            ListBackgroundBinder(levelTextView, backView)
        )

        levelTextView.loadBackground(item.loveCard, "list_title", "list_title")

        // ringWear is optional; when it is absent, null is passed as the meta id.
        ringView.loadAnimatable(item.ringWear?.metaId)

        // For level 5 this appends the relation name followed by " LV5" and puts the shimmer span
        // over that whole text; create() then writes the result into levelTextView.
        val spanUtils = SpanUtils.with(levelTextView)
        spanUtils.append(RelationTypes.getRelationName(item.type) + " LV" + item.loveLevel)
        spanUtils.setSpans(ShimmerSpan(intArrayOf(-5422, -9080), -1))
        spanUtils.create()


        // When user1's id equals userId, user1 is drawn on the left and user2 on the right. In
        // every other case the sides are swapped.
        if (item.user1.id == userId) {
            leftAvatarView.applyAvatarFrame(item.user1.avatar, item.user1.headWear)
            leftNameView.setNick(item.user1.toNickNameViewFromRelationship())
            rightAvatarView.applyAvatarFrame(item.user2.avatar, item.user2.headWear)
            rightNameView.setNick(item.user2.toNickNameViewFromRelationship())
        } else {
            leftAvatarView.applyAvatarFrame(item.user2.avatar, item.user2.headWear)
            leftNameView.setNick(item.user2.toNickNameViewFromRelationship())
            rightAvatarView.applyAvatarFrame(item.user1.avatar, item.user1.headWear)
            rightNameView.setNick(item.user1.toNickNameViewFromRelationship())
        }
    }
}
