/*
 * Multi-type adapter for couple ranking rows, each showing two users, a ring animation, a score
 * and a label chosen by the ranking period. Item type 1 uses the top layout, with avatar headwear,
 * a medal overlay for ranks 1 to 3 and a love-card background. Type 2 uses the plain layout, with
 * a numbered badge built from the rank. Both types share the same avatar click handlers, which get
 * the adapter and the item.
 */
package com.zenmelin.oao.module.rank.adapter

import com.zenmelin.oao.ktx.setVisibleIf
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setGone
import com.zenmelin.oao.module.rank.result.RankLovesInfo
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.util.NumberDisplayUtils
import com.zenmelin.oao.widget.UICircleAvatarView
import com.plugin.anim.render.UIAnimatableView
import ranking.RankPeriod
import ranking.RankTab
import app.avatar.applyAvatarFrame
import app.avatar.loadBackground
import app.avatar.loadAnimatable
import app.format.toNickNameViewFromRank
import app.rank4.RankLoveFirstClick
import app.rank4.RankLoveSecondClick

/**
 * Of the constructor arguments, only rankSubType affects binding, and it only picks the label
 * text.
 */
class CoupleRankUserAdapter(
    @Suppress("unused")
    rankType: RankTab,
    private val rankSubType: RankPeriod
): BaseMultiItemQuickAdapter<RankLovesInfo, BaseViewHolder>(mutableListOf()) {

    /**
     * convert takes the top branch only when itemType is 1; every other value gets the plain-row
     * binding, so those views must exist in layout_couple_rank_user.
     */
    init {
        addItemType(1, R.layout.layout_couple_rank_user_top)
        addItemType(2, R.layout.layout_couple_rank_user)
    }

    override fun convert(holder: BaseViewHolder, item: RankLovesInfo) {
        val scoreView = holder.getView<TextView>(R.id.scoreView)
        val labelView = holder.getView<TextView>(R.id.labelView)
        val leftAvatarView = holder.getView<UICircleAvatarView>(R.id.leftAvatarView)
        val rightAvatarView = holder.getView<UICircleAvatarView>(R.id.rightAvatarView)
        val ringSvgAView = holder.getView<UIAnimatableView>(R.id.ringSvgAView)
        val leftNameView = holder.getView<NickNameView>(R.id.leftNameView)
        val rightNameView = holder.getView<NickNameView>(R.id.rightNameView)

        val score = "恩爱值"
        // BLESS_TOTAL and BLESS_WEEK show the blessing-value label; every other period shows the
        // affection-value text held in score.
        labelView.text = if (rankSubType == RankPeriod.BLESS_TOTAL || rankSubType == RankPeriod.BLESS_WEEK) "祝福值" else score
        ringSvgAView.loadAnimatable(item.ringId)

        leftNameView.setNick(item.user1?.toNickNameViewFromRank())
        rightNameView.setNick(item.user2?.toNickNameViewFromRank())
        // A missing score shows as "0", and a missing rank becomes 0, which matches no medal
        // below.
        scoreView.text = (item.score ?: 0).toString()
        val rank = item.rank ?: 0
        if (item.itemType == 1) {
            leftAvatarView.applyAvatarFrame(item.user1?.avatar, item.user1?.headWear)
            rightAvatarView.applyAvatarFrame(item.user2?.avatar, item.user2?.headWear)

            val foreView = holder.getView<ImageView>(R.id.foreView)
            // Ranks 1, 2 and 3 pick their medal drawable; any other rank, such as 0 or 4, gives
            // resource 0, which leaves the ImageView with no image, so a recycled row drops an
            // earlier medal.
            val foreViewResource = when(rank) {
                1 -> R.drawable.ic_qlv_decor_no1
                2 -> R.drawable.ic_qlv_decor_no2
                3 -> R.drawable.ic_qlv_decor_no3
                else -> 0
            }
            foreView.setImageResource(foreViewResource)

            val backView = holder.getView<View>(R.id.backView)
            backView.loadBackground(item.loveCard, "rank_bg", "list_bg")
        } else {
            // Plain rows pass null headwear, so only the top rows draw headwear frames.
            leftAvatarView.applyAvatarFrame(item.user1?.avatar, null)
            rightAvatarView.applyAvatarFrame(item.user2?.avatar, null)
            val numberBgView = holder.getView<View>(R.id.numberBgView)
            val numberView = holder.getView<TextView>(R.id.numberView)
            val numberImageView = holder.getView<ImageView>(R.id.numberImageView)

            // The image badge is hidden and the background shown on every bind, so a recycled row
            // never keeps another state; the number itself is drawn as icons from the rank.
            numberImageView.setGone()
            numberBgView.setVisibleIf(true)
            NumberDisplayUtils.setNumberIcons(numberView, rank)
            numberView.apply {
                paint.typeface = Typeface.DEFAULT_BOLD
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
        }
        // Each avatar gets its own handler with a 350 debounce delay: the first for user1, the
        // second for user2.
        leftAvatarView.setClickDebouncedDelay(350, RankLoveFirstClick(this@CoupleRankUserAdapter, item))
        rightAvatarView.setClickDebouncedDelay(350, RankLoveSecondClick(this@CoupleRankUserAdapter, item))
    }

}
