/*
 * Binds each BasicModeItem to a row of layout_item_story_list: the base adapter inflates the row
 * and calls convert for each position, and convert fills four TextViews.
 */
package com.zenmelin.oao.module.basicmode.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import mode.BasicModeItem

class BasicModeItemAdapter :
    BaseQuickAdapter<BasicModeItem, BaseViewHolder>(R.layout.layout_item_story_list) {
    override fun convert(holder: BaseViewHolder, item: BasicModeItem) {
        val title =  holder.getView<TextView>(R.id.title)
        val score =  holder.getView<TextView>(R.id.score_text)
        val praiseCount =  holder.getView<TextView>(R.id.praise_count)
        val content = holder.getView<TextView>(R.id.desc)
        title.text = item.name
        // Float toString keeps the single decimal here, so 4.2f shows as 4.2分; the count gets 评分
        // the same way.
        score.text = item.score.toString() + "分"
        praiseCount.text = item.praiseCount.toString() + "评分"
        content.text = item.content
    }
}
