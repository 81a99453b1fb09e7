package com.zenmelin.oao.module.game.story.adapter

import app.avatar.applyAvatarFrame
import app.format.toNickNameViewFromStoryRank
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.StoryRankResponse
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.widget.UICircleAvatarView

/**
 * Rows of the story ranking below the podium: rank, avatar, nickname and like count. The avatar is
 * a child click, so the page can open that user.
 */
class RankListAdapter : BaseQuickAdapter<StoryRankResponse.RankItem, BaseViewHolder>(R.layout.item_story_rank) {

    override fun convert(helper: BaseViewHolder, item: StoryRankResponse.RankItem) {
        helper.setText(R.id.rankView, (item.rank ?: 0).toString())
        helper.getView<UICircleAvatarView>(R.id.avatar).applyAvatarFrame(item.user?.avatar, item.user?.headWear)
        helper.getView<NickNameView>(R.id.nick_name).setNick(item.user?.toNickNameViewFromStoryRank())
        helper.setText(R.id.scoreView, (item.likeCount ?: 0).toString())
        helper.addOnClickListener(R.id.avatar)
    }
}
