/*
 * Binds each SongItem into a song row by setting the name text and the icon's selected state, and
 * registers a child click on that icon so the adapter's host handles selection.
 */
package com.zenmelin.oao.module.wedding.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.module.game.live.data.SongItem

class WeddingSongListAdapter: BaseQuickAdapter<SongItem, BaseViewHolder>(R.layout.layout_item_song) {
    override fun convert(helper: BaseViewHolder, item: SongItem) {
        val icon = helper.getView<ImageView>(R.id.selectedView)
        helper.setText(R.id.song_name, item.getSongName())
        icon.isSelected = item.selected
        helper.addOnClickListener(R.id.selectedView)
    }
}
