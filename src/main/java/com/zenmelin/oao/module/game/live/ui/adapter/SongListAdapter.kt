/*
 * Binds songs to list rows showing the song name, the trimmed singer name and an optional uploader
 * line. Each row's add button is registered as a child click target, so the adapter's owner
 * handles adding.
 */
package com.zenmelin.oao.module.game.live.ui.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.module.game.live.musicconsole.Song

class SongListAdapter:BaseQuickAdapter<Song,BaseViewHolder>(R.layout.item_song_list) {
    override fun convert(helper: BaseViewHolder, item: Song) {
        helper.apply {
            setText(R.id.songName,item.name)
            setText(R.id.singerName,item.singerName.trim())
            // setGone with true makes the view visible, so the uploader line shows only when an
            // uploader name is present.
            setGone(R.id.uploaderName,!TextUtils.isEmpty(item.uploaderName))
            // The text is set even when the line is hidden, so a hidden row still holds the "上传者:"
            // label text.
            setText(R.id.uploaderName,"上传者:${item.uploaderName}")
            addOnClickListener(R.id.btn_add)
        }
    }



}
