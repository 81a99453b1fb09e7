/*
 * Binds each playlist entry of the live music console to a row. The row gets song, singer and
 * uploader text, plus either a 1-based position number or an animated playing icon, chosen by song
 * state. Delete and pin-to-top buttons are gated by row position and the local user's status.
 */
package app.live.dialog

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import app.live.room.LiveRoomManager
import app.music.PlaylistItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.wolf.common.protocol.Live.SongState

/**
 * 音乐控制台适配器
 *
 * 继承自BaseQuickAdapter，用于在RecyclerView中显示歌曲列表，支持歌曲状态显示、删除、置顶等功能
 *
 * @param data 数据列表，存储歌曲信息
 */
class MusicConsoleAdapter(data: MutableList<PlaylistItem>) :
    BaseQuickAdapter<PlaylistItem, BaseViewHolder>(R.layout.item_live_music_console, data) {

    /**
     * 为每个项目设置视图
     *
     * 该方法用于设置列表项的视图内容，包括歌曲名、歌手名、上传者等信息
     *
     * @param helper ViewHolder辅助类，用于操作列表项视图
     * @param item 数据项，包含歌曲信息
     */
    override fun convert(helper: BaseViewHolder, item: PlaylistItem) {
        val song = item.song
        helper.setText(R.id.songName, song.name)
        helper.setText(R.id.singerName, song.singerName.trim())
        // In this helper, true means visible, so the uploader label appears only when a name is
        // present.
        helper.setGone(R.id.uploaderName, !song.uploaderName.isNullOrEmpty())
        helper.setText(R.id.uploaderName, "上传者:${song.uploaderName}")
        helper.setText(R.id.numberView, (helper.adapterPosition + 1).toString())

        val state = item.state
        // setVisible hides without freeing space; the number shows only for INIT or STOP songs.
        helper.setVisible(R.id.numberView, state == SongState.INIT || state == SongState.STOP)
        val showPlaying = state == SongState.READY_TO_PLAY || state == SongState.PLAYING || state == SongState.PAUSE
        helper.setGone(R.id.playingView, showPlaying)
        (helper.getView<ImageView>(R.id.playingView).drawable as? AnimationDrawable)
            .let { if (state == SongState.PLAYING) it?.start() else it?.stop() }
        // Rows in the ready, playing or paused state get the highlight title color; all other rows
        // get opaque white.
        helper.setTextColor(R.id.songName, if (showPlaying) 0xfff8e155.toInt() else 0xffffffff.toInt())

        // Row 0 never shows delete and rows 0–1 never show top. Both buttons also need
        // refreshUserStatus() or a seated local user. Example: position 2 with a seated user shows
        // both.
        val showDelete = helper.adapterPosition != 0 && (LiveRoomManager.refreshUserStatus() || LiveRoomManager.isLocalUserSeated())
        helper.setVisible(R.id.btnDelete, showDelete)
        val showTop = helper.adapterPosition > 1 && (LiveRoomManager.refreshUserStatus() || LiveRoomManager.isLocalUserSeated())
        helper.setVisible(R.id.btnTop, showTop)

        // Both button clicks reach the adapter's child-click listener, which must tell them apart
        // by view id.
        helper.addOnClickListener(R.id.btnDelete, R.id.btnTop)
    }
}
