/*
 * Binds a mixed list of LimitAndLoverRelation rows in two layouts. CP rows repeat the card, title
 * and avatar logic of the single-type relationship list, while LIMIT rows show a relation card
 * image with both members' avatars and call names. The holder's view type selects the branch, and
 * each branch reads only its own nested object, returning early when that object is null. Both
 * avatars are then registered as child-click targets, so the host's item-child click listener can
 * react to a tap on either member.
 */
package com.zenmelin.oao.module.relationship.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.avatar.applyAvatarFrame
import app.avatar.loadBackground
import app.avatar.loadImage
import app.avatar.loadAnimatable
import app.avatar.loadImageTagged
import app.format.toNickNameViewFromRelationship
import app.imageload.ListBackgroundBinderAlt
import app.model5.LimitAndLoverRelation
import app.prop.LimitType
import app.prop.RelationType
import app.relation.RelationTypes
import app.shimmer.ShimmerSpan
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.widget.StrokeTextView
import com.zenmelin.oao.widget.UICircleAvatarView
import com.plugin.anim.render.UIAnimatableView

class LimitRelationRelationAdapter(
    val currentUserId: String?
) : BaseMultiItemQuickAdapter<LimitAndLoverRelation, BaseViewHolder>(null) {

    /**
     * Maps each LimitType value to its layout. The null passed to the super constructor makes the
     * list start empty until data is set.
     */
    init {
        addItemType(LimitType.CP.value, R.layout.item_relationship_list)
        addItemType(LimitType.LIMIT.value, R.layout.item_limit_relationship_list)
    }

    override fun convert(helper: BaseViewHolder, item: LimitAndLoverRelation) {
        // Any view type other than CP falls into the LIMIT branch.
        if (helper.itemViewType == LimitType.CP.value) {
            // Returning here also skips the avatar click registration at the end of convert, so a
            // CP row without loverRelationship gets no avatar click handling.
            val data = item.loverRelationship ?: return

            // A CP at level 8 or more lifts the title with a 0.15 vertical bias. Any other case
            // resets it to 0, so recycled rows do not keep the offset.
            val isFriend = data.type == RelationType.CP.code && data.loveLevel >= 8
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
            // Same call as the single-type list but with ListBackgroundBinderAlt, and again the
            // layout position is the tag.
            backView.loadImageTagged(
                data.loveCard,
                null,
                helper.layoutPosition.toString(),
                ListBackgroundBinderAlt(levelTextView, backView)
            )
            levelTextView.loadBackground(data.loveCard, "list_title", "list_title")

            ringView.loadAnimatable(data.ringWear?.metaId)
            val spanUtils = SpanUtils.with(levelTextView)
            spanUtils.append(RelationTypes.getRelationName(data.type) + " LV" + data.loveLevel)
            spanUtils.setSpans(ShimmerSpan(intArrayOf(-5422, -9080), -1))
            spanUtils.create()

            // The current user is drawn on the left when they are user1. Otherwise user2 is on the
            // left.
            if (data.user1.id == currentUserId) {
                leftAvatarView.applyAvatarFrame(data.user1.avatar, data.user1.headWear)
                leftNameView.setNick(data.user1.toNickNameViewFromRelationship())
                rightAvatarView.applyAvatarFrame(data.user2.avatar, data.user2.headWear)
                rightNameView.setNick(data.user2.toNickNameViewFromRelationship())
            } else {
                leftAvatarView.applyAvatarFrame(data.user2.avatar, data.user2.headWear)
                leftNameView.setNick(data.user2.toNickNameViewFromRelationship())
                rightAvatarView.applyAvatarFrame(data.user1.avatar, data.user1.headWear)
                rightNameView.setNick(data.user1.toNickNameViewFromRelationship())
            }

        } else {
            // As in the CP branch, a missing limitRelationItem ends convert before the click
            // registration.
            val data = item.limitRelationItem?:  return

            val backView = helper.getView<ImageView>(R.id.backView)
            val leftAvatarView = helper.getView<UICircleAvatarView>(R.id.leftAvatarView)
            val rightAvatarView = helper.getView<UICircleAvatarView>(R.id.rightAvatarView)
            val leftCallNameView = helper.getView<TextView>(R.id.leftCallNameView)
            val rightCallNameView = helper.getView<TextView>(R.id.rightCallNameView)

            // Loads the card by itemId under the "relationList" key, with ic_relation_card_l_gy1
            // as the drawable argument. Members in this layout are shown by call name rather than
            // by a nickname view.
            backView?.loadImage(data.itemId, "relationList", R.drawable.ic_relation_card_l_gy1)

            leftAvatarView.applyAvatarFrame(data.user1.avatar, data.user1.headWear)
            rightAvatarView.applyAvatarFrame(data.user2.avatar, data.user2.headWear)
            leftCallNameView?.text = data.user1.callName
            rightCallNameView?.text = data.user2.callName
        }

        // Reached by rows of either type that had their nested data. Taps on these ids go to the
        // adapter's item-child click listener.
        helper.addOnClickListener(R.id.leftAvatarView)
        helper.addOnClickListener(R.id.rightAvatarView)
    }
}
