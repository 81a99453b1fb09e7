/*
 * Bottom sheet that lists the room's requested songs and keeps the title count, elapsed time and
 * play icon in step with SongManager. Playback callbacks and SongSizeChangeEvent both redraw the
 * list, the count and the icons. Row buttons send song list operations over NettyFacade. All view
 * fields stay null until onViewCreated binds them, so every update method uses safe calls and does
 * nothing before then.
 */
package app.live.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseBottomSheetDialogFragment
import app.live.room.LiveRoomManager
import app.live.room.SongManager
import app.music.MusicInfo
import app.music.PlaylistItem
import app.music.SongSizeChangeEvent
import app.music.SongState
import app.util2.LogUtils
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.widget.UIRecyclerView
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Live
import kk.MessageUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LiveMusicConsoleDialog : BaseBottomSheetDialogFragment(), SongManager.PlaybackListener {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    var recyclerView: UIRecyclerView? = null
    var titleView: TextView? = null
    var playButton: ImageView? = null
    var timeView: TextView? = null
    var nextButton: ImageView? = null
    var listButton: ImageView? = null
    var adjustButton: ImageView? = null
    var lrcButton: ImageView? = null
    var helper: ConsoleActionListener? = null
    /**
     * Built from SongManager.playlist when the dialog is created; later changes are redrawn
     * through notifyDataSetChanged in the listener and event handlers.
     */
    val songAdapter = MusicConsoleAdapter(SongManager.playlist)

    override fun getLayoutResId(): Int = R.layout.layout_live_music_console

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recyclerView)
        titleView = view.findViewById(R.id.titleView)
        playButton = view.findViewById(R.id.btnPlay)
        timeView = view.findViewById(R.id.timeView)
        nextButton = view.findViewById(R.id.btnNext)
        listButton = view.findViewById(R.id.btnList)
        adjustButton = view.findViewById(R.id.btnAdjust)
        lrcButton = view.findViewById(R.id.btnLrc)
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            setUseEmptyViewImm(true)
            setEmptyText("还没有点过歌呢！")
            this.adapter = songAdapter
        }
        // Seeds the time label from the current playback state; a position of 0 or less shows
        // 00:00 until the first progress callback.
        val state = SongManager.playbackState
        if (state.position > 0) {
            updateTime(state)
        } else {
            timeView?.text = "00:00"
        }
        // On btnTop the tapped song is sent as SONG_TOP for the current room, and on btnDelete it
        // is sent as SONG_DELETE. Each send is skipped while MessageUtils.isOperationBlocked() is
        // true, and rows that are not PlaylistItem are ignored.
        this.songAdapter.setChildClickDebounced { adapter, view, position ->
            val item = adapter.getItem(position)
            if (item is PlaylistItem) {
                if (view.id == R.id.btnTop) {
                    if (!MessageUtils.isOperationBlocked()) {
                        NettyFacade.sendWithoutResult(
                            Live.CSongListManage.newBuilder().setRoomNo(LiveRoomManager.getRoomNo())
                                .setOp(Live.SongListOp.SONG_TOP)
                                .setSong(item.song.toSongItem())
                                .build()
                        )
                    }
                } else if (view.id == R.id.btnDelete) {
                    if (!MessageUtils.isOperationBlocked()) {
                        NettyFacade.sendWithoutResult(
                            Live.CSongListManage.newBuilder().setRoomNo(LiveRoomManager.getRoomNo())
                                .setOp(Live.SongListOp.SONG_DELETE)
                                .setSong(item.song.toSongItem())
                                .build()
                        )
                    }
                }
                // Runs after either button, even when the send was skipped, and reads the local
                // playlist size at that moment.
                updateSongCount()
            }
        }
        // All five buttons use the same 350 ms delay and get listeners that hold this dialog.
        adjustButton?.setClickDebouncedDelay(350L, VolumeAdjustClick(this))
        lrcButton?.setClickDebouncedDelay(350L, SongRequestToggleClick(this))
        listButton?.setClickDebouncedDelay(350L, PanelClick(this))
        playButton?.setClickDebouncedDelay(350, PlayMusicClick(this))
        nextButton?.setClickDebouncedDelay(350, NextMusicClick(this))
    }

    fun updateLyricsIcon() {
        // The icon follows LiveRoomManager.canOperate and is refreshed on each updatePlayIcon
        // call.
        if (LiveRoomManager.canOperate) {
            lrcButton?.setImageResource(R.drawable.btn_geci_feet)
        } else {
            lrcButton?.setImageResource(R.drawable.btn_geci_no_feet)
        }
    }

    fun updatePlayIcon() {
        LogUtils.debugFormat("LiveMusicConsole", "on update play state")
        // Shows the stop icon while SongManager reports PLAY and the play icon in any other state.
        playButton?.setImageResource(if (SongManager.playState == SongState.PLAY) R.drawable.btn_stop_feet else R.drawable.btn_play_feet)
        updateLyricsIcon()
    }

    override fun onProgressChanged(info: MusicInfo, state: SongState) {
        updateTime(info)
    }

    override fun onPlayStateChanged(info: MusicInfo?, state: SongState) {
        // Does the same work as onMainThreadSongCountChanged: it redraws the list, the count and
        // both icons.
        songAdapter.notifyDataSetChanged()
        updateSongCount()
        updatePlayIcon()
    }

    fun updateTime(musicInfo: MusicInfo) {
        val position = musicInfo.position
        // Position is in milliseconds. For 125000, 125000 / 60000 = 2 minutes and 125000 % 60000 /
        // 1000 = 5 seconds, shown as 02:05. Minutes are not capped at 59, so one hour shows 60:00.
        val millis = position / 60000
        timeView?.text = String.format("%02d:%02d", millis, position % 60000 / 1000)
    }

    /** Re-applies the playlist's empty view after the list is replaced. */
    fun updateEmptyView() {
        recyclerView?.setUseEmptyViewImm(true)
    }

    fun updateSongCount() {
        val size = SongManager.playlist.size
        // The count appears only for a non-empty playlist, e.g. 已点歌曲(3); an empty list shows the
        // bare title.
        if (size > 0) {
            titleView?.text = "已点歌曲($size)"
        } else {
            titleView?.text = "已点歌曲"
        }
    }

    /**
     * Runs on the main thread, so views are updated directly; it fires only while this object is
     * registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainThreadSongCountChanged(event: SongSizeChangeEvent) {
        songAdapter.notifyDataSetChanged()
        updateSongCount()
        updatePlayIcon()
    }
}
