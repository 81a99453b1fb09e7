/*
 * RecyclerView that sets up its own horizontal layout manager and private adapter in init. Callers
 * only feed viewers through setNewData and hear taps through avatarAction. A row tap looks the
 * viewer up by position and passes it on.
 */
package com.zenmelin.oao.module.game.story.game

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.avatar.applyAvatarFrame
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.module.basic.bean.UserBrief
import com.zenmelin.oao.widget.UICircleAvatarView

/**
 * The room's viewer list shown in the viewer popup: one row of viewer avatars (with their head
 * wear); a tap on an avatar hands that viewer to avatarAction.
 */
class AudienceDisplayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * While this is null, taps are ignored; the click listener reads it on each tap, so it can be
     * set at any time.
     */
    var avatarAction: ((UserBrief) -> Unit)? = null

    private val listAdapter = AudienceAdapter()

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = listAdapter
        // A null item at the tapped position is skipped instead of being passed on.
        listAdapter.setOnItemClickListener { _, _, position ->
            listAdapter.getItem(position)?.let { avatarAction?.invoke(it) }
        }
    }

    /**
     * Replaces the shown viewers with list, which is handed to the adapter as is.
     */
    fun setNewData(list: List<UserBrief>?) {
        listAdapter.setNewData(list)
    }

    private class AudienceAdapter : BaseQuickAdapter<UserBrief, BaseViewHolder>(R.layout.scc_story_item_audience) {
        override fun convert(helper: BaseViewHolder, item: UserBrief) {
            helper.getView<UICircleAvatarView>(R.id.avatar).applyAvatarFrame(item.avatar, item.headWear)
        }
    }
}
