/*
 * Binds each story entry to a list row, setting the card text, a private marker, the title with an
 * optional end icon, the praise block's visibility and the score texts. Every view is assigned on
 * each bind, so a recycled row carries nothing over from its previous item.
 */
package com.zenmelin.oao.module.game.story.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.game.story3.ScriptPurchaseHelper
import app.ui.ViewTintHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.util.CardViewHelper

class StoryListAdapter(
    val mode: Int,
) : BaseQuickAdapter<StoryListResponse, BaseViewHolder>(R.layout.layout_item_story_list) {

    override fun convert(helper: BaseViewHolder, item: StoryListResponse) {
        val privatedView = helper.getView<ImageView>(R.id.privated)
        CardViewHelper.setCardText(
            helper.getView(R.id.desc),
            helper.itemView,
            item.question,
            item.flagA
        )

        // Both branches set visibility because view holders are reused, so the marker must be
        // cleared as well as shown.
        if (item.isPrivate) {
            privatedView.visibility = View.VISIBLE
        } else {
            privatedView.visibility = View.GONE
        }
        val titleView = helper.getView<TextView>(R.id.title)
        val title = item.title
        val scriptPayed = item.payed
        val scriptType = item.scType
        titleView.text = title
        // Only scType 1 gets a price icon from ScriptPurchaseHelper; any other type passes 0, so a
        // reused row is still reassigned.
        if (scriptType == 1) {
            ViewTintHelper.setEndDrawable(
                titleView,
                ScriptPurchaseHelper.priceIconRes(scriptPayed, false, false, scriptType),
                true
            )
        } else {
            ViewTintHelper.setEndDrawable(titleView, 0, true)
        }

        // The praise block's visibility depends only on whether the adapter was built with mode 3.
        helper.setGone(R.id.praise_content, mode == 3)

        // The score is avgPoint followed by the 分 suffix, so an avgPoint of 8 shows "8分".
        helper.setText(R.id.score_text, "${item.avgPoint}分")
        helper.setText(R.id.praise_count, "${item.commentUserCount}人评分")

    }

}
