package com.zenmelin.oao.module.game.story.adapter

import android.widget.ImageView
import app.avatar.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.module.store.data.PropInfo

/**
 * The icon row of the room decorate screen: one icon per background prop (the prop's name is its
 * meta id); the row at selectedIndex is outlined.
 */
class ScriptRoomBackAdapter : BaseQuickAdapter<PropInfo, BaseViewHolder>(R.layout.scc_story_item_room_back) {

    private var selectedIndex = -1

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: PropInfo) {
        if (helper.adapterPosition == selectedIndex) {
            helper.itemView.setBackgroundResource(R.drawable.bg_2f2f2f_stroke_57d47b_radius_13dp)
        } else {
            helper.itemView.setBackgroundResource(0)
        }
        helper.getView<ImageView>(R.id.iconView).loadImage(item.name)
    }
}
