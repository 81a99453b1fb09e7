/*
 * Binds author search results: the avatar, and a nickname that is passed through SearchHighlighter
 * whenever keywords have been set.
 */
package com.zenmelin.oao.module.usercenter.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.UserCellResp
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.widget.UICircleAvatarView
import search.SearchHighlighter

class SearchAuthorListAdapter : BaseQuickAdapter<UserCellResp, BaseViewHolder>(R.layout.item_soup_search_author_list) {

    /**
     * Null turns highlighting off. An empty list still goes through the highlighter.
     */
    var highlightKeywords: List<String>? = null

    override fun convert(holder: BaseViewHolder, resp: UserCellResp?) {
        val avatarView = holder.getView<UICircleAvatarView>(R.id.avatarView)
        val nickNameView = holder.getView<NickNameView>(R.id.nickNameView)

        // resp may be null, so the avatar gets null and the name falls back to an empty string.
        avatarView.setAvatar(resp?.avatar)
        val keywords = highlightKeywords
        if (keywords != null) {
            nickNameView.setText(SearchHighlighter.highlight(resp?.nickname?.toString() ?: "", highlightKeywords ?: emptyList()))
        } else{
            nickNameView.setText(resp?.nickname?.toString() ?: "")
        }
    }
}
