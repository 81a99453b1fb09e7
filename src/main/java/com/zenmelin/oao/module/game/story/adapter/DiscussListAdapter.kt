package com.zenmelin.oao.module.game.story.adapter

import android.widget.ImageView
import app.util2.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.module.game.story.data.StoryCommentResponse
import com.zenmelin.oao.util.GlideImageUtils
import java.util.Date

/**
 * Comment rows of a story: the commenter's avatar (a child click, which opens the commenter),
 * name, comment text and time.
 */
class DiscussListAdapter :
    BaseQuickAdapter<StoryCommentResponse, BaseViewHolder>(R.layout.scc_story_item_discuss) {

    override fun convert(helper: BaseViewHolder, item: StoryCommentResponse) {
        GlideImageUtils.loadImage(mContext, item.user?.avatar, helper.getView<ImageView>(R.id.avatar))
        helper.setText(R.id.nick_name, item.user?.nickname)
        helper.setText(R.id.content, item.content)
        helper.setText(R.id.time, TimeUtils.getFriendlyTimeSpan(Date(item.createTs)))
        helper.addOnClickListener(R.id.avatar)
    }
}
