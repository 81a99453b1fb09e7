/*
 * Binds story list entries into multi-type rows. The constructor mode picks one of two layout
 * sets, and item type 0 or 1 picks the plain or the pay layout within that set. The convert method
 * fills the title with its price, the owner, tags, the description card, the score block and the
 * "want" toggle. The mode also sets the visibility of the score views. The onBindViewHolder
 * override handles the "wanted" and "score" payloads, so callers can refresh those parts of a row
 * without a full rebind.
 */
package com.zenmelin.oao.module.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.format.FriendManager
import app.game.story3.ScriptPurchaseHelper
import app.listener2.StoryItemClickListener
import app.ui.ViewTintHelper
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.StoryListResponseV2
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.game.story.widgets.MixtureTextView
import com.zenmelin.oao.util.CardViewHelper
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.oao.widget.ScriptTagLayout

class StoryListAdapterV2(val mode: Int): BaseMultiItemQuickAdapter<StoryListResponseV2, BaseViewHolder>(null) {

    init {
        // Mode 1 uses the rcm layouts, and every other mode, including 2, uses the standard ones.
        if (mode == 1) {
            addItemType(0, R.layout.layout_item_story_list_v2_rcm)
            addItemType(1, R.layout.layout_item_story_list_v2_rcm_pay)
        } else {
            addItemType(0, R.layout.layout_item_story_list_v2)
            addItemType(1, R.layout.layout_item_story_list_v2_pay)
        }
    }

    override fun convert(helper: BaseViewHolder, item: StoryListResponseV2) {
        ScriptPurchaseHelper.drawPriceText(
            (helper.getView<View>(R.id.title) as TextView),
            item.title,
            item.payed,
            item.scType,
            item.recommend
        )

        val avatarView = helper.getView<ImageView>(R.id.avatar)
        // When owner is null, the avatar and nick_name views are left as they are. The shown name
        // is passed through FriendManager.resolveRemark with the owner's userId.
        item.owner?.let { o ->
            GlideImageUtils.loadImage(mContext, o.avatar, avatarView)
            helper.setText(R.id.nick_name, FriendManager.resolveRemark(o.userId, o.nickname))
        }

        val tagLayout: ScriptTagLayout = helper.getView(R.id.tagLayout)
        tagLayout.setTagIds(item.difficulty, false, item.tags)
        // The tag row is hidden when setTagIds added no child views.
        tagLayout.setVisibleIf(tagLayout.childCount > 0)
        // For scType 1, the description is a MixtureTextView built from avatar, question and
        // urlCount, and the card state styles its inner text view. Other types use a plain
        // TextView that holds the question.
        if (item.scType == 1) {
            val mixTextView = helper.getView<MixtureTextView>(R.id.desc)
            mixTextView.bindContent(item.avatar, item.question, item.urlCount)
            CardViewHelper.bindCardState(
                item.bg,
                helper.getView(R.id.content),
                mixTextView.textView
            )
        } else {
            val desc = helper.getView<TextView>(R.id.desc)
            desc.text = item.question
            CardViewHelper.bindCardState(
                item.bg,
                helper.getView(R.id.content),
                desc
            )
        }

        // Safe calls are used because some layouts may lack these views. The two listeners differ
        // only in their last argument, 0 or 1.
        helper.getView<View>(R.id.toggleView)?.setOnClickListener(StoryItemClickListener(item, this, helper, 0))
        helper.getView<View>(R.id.score_text)?.setOnClickListener(StoryItemClickListener(item, this, helper, 1))

        // These ids are delivered through the adapter's child-click listener.
        helper.addOnClickListener(R.id.share, R.id.open, R.id.avatar, R.id.nick_name, R.id.want)

        // The three score views share one visibility rule based on mode != 2.
        helper.setGone(R.id.score_text, mode != 2)
        helper.setGone(R.id.praise_count, mode != 2)
        helper.setGone(R.id.score_unit, mode != 2)

        // display 1 selects weekly figures, and any other value selects totals. For example,
        // display 1 with weekAvgPoint 8.5 and weekTimes 12 shows "8.5", the label "周分" and
        // "12人评分".
        helper.setText(R.id.score_text, (if (item.display == 1) item.weekAvgPoint else item.avgPoint).toString())
        helper.getView<TextView>(R.id.rcm_score_type)?.apply {
            setText(
                when (item.display) {
                    1 -> "周分"
                    else -> "总分"
                }
            )
        }
        helper.setText(R.id.praise_count, "${if (item.display == 1) item.weekTimes else item.commentUserCount}人评分")
        // The selected state, icon and text colour all follow item.wanted. The "wanted" payload
        // branch repeats the icon and colour code, so the two need to stay in sync.
        helper.getView<View>(R.id.want).isSelected = item.wanted

        helper.getView<TextView>(R.id.want).apply {
            ViewTintHelper.setStartDrawable(this, if (!item.wanted) R.drawable.icon_xiangwan_n else R.drawable.icon_xiangwan_h, true)
            setTextColor(if (item.wanted) 0XFF57D47B.toInt() else 0XFF929292.toInt())
        }

    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full bind through convert.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else if (payloads.contains("wanted")) {
            getItem(position)?.let { item ->
                holder.getView<TextView>(R.id.want).apply {
                    ViewTintHelper.setStartDrawable(this, if (!item.wanted) R.drawable.icon_xiangwan_n else R.drawable.icon_xiangwan_h, true)
                    setTextColor(if (item.wanted) 0XFF57D47B.toInt() else 0XFF929292.toInt())
                }
            }
        } else if (payloads.contains("score")) {
            getItem(position)?.let { item ->
                if (item.display == 1) {
                    holder.getView<TextView>(R.id.rcm_score_type)?.setText("周分")
                    holder.getView<TextView>(R.id.score_text)?.setText(item.weekAvgPoint.toString())
                    holder.getView<TextView>(R.id.praise_count)?.let {
                        it.text = item.weekTimes.toString() + "人评分"
                    }
                } else {
                    holder.getView<TextView>(R.id.rcm_score_type)?.setText("总分")
                    holder.getView<TextView>(R.id.score_text)?.setText(item.avgPoint.toString())
                    holder.getView<TextView>(R.id.praise_count)?.let {
                        it.text = item.commentUserCount.toString() + "人评分"
                    }
                }
            }
        } else {
            // Any other payload falls back to the full bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}
