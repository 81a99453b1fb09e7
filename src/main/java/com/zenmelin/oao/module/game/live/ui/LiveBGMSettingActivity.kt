/*
 * Lets the host pick the live room's background track from a list: a leading placeholder row
 * followed by the locally found songs. initData shows the placeholder, initView asks the presenter
 * for local songs, and onLocalSongsResult appends them and highlights the row matching the room's
 * current bgm. Taps preview through the game controller. Confirm sends a room change and back
 * restores the room's track, and both act only when selectedIndex differs from initialIndex.
 */
package com.zenmelin.oao.module.game.live.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.ktx.setItemClickDebounced
import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.game.live.data.SongItem
import com.zenmelin.oao.widget.UIRecyclerView
import com.zenmelin.wolf.common.protocol.Live
import app.live.room.LiveRoomManager
import app.room.manage.RoomManageView
import app.room.manage.LocalSongListView
import app.room.manage.RoomManagePresenter

class LiveBGMSettingActivity : TitleBarMVPActivity<RoomManageView>(), LocalSongListView {

    companion object {

    }

    private val adapterLazy = lazy(LazyThreadSafetyMode.NONE) {
        BgmAdapter()
    }
    private var listView: UIRecyclerView? = null
    /**
     * -1 after a failed load, 0 for the placeholder row, and n > 0 for the song at index n - 1 of
     * the loaded list.
     */
    private var selectedIndex: Int = -1
    /**
     * It is not cleared when row 0 is tapped later, so the confirm handler also checks
     * selectedIndex > 0.
     */
    private var selectedSong: SongItem? = null
    /**
     * Row highlighted when the list loaded, which serves as the baseline for detecting a change.
     */
    private var initialIndex: Int = -1

    override fun initData() {
        listView = findViewById(R.id.recyclerView)
        listView?.apply {
            layoutManager = LinearLayoutManager(this@LiveBGMSettingActivity)
            adapter = bgmAdapter
            setEmptyText("没有发现背景音乐")
            setUseEmptyViewImm(false)
        }
        // Loaded songs are appended after this single item, which is why their rows are offset by
        // one.
        bgmAdapter.setNewData(mutableListOf(SongItem().apply {
            clearId()
            resetSongName()
        }))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_live_bgm_settings
    }

    private val bgmAdapter by adapterLazy

    override fun createPresenter(): RoomManageView {
        return RoomManagePresenter(null, this)
    }

    /**
     * After a preview of another row, stop it and, when LiveRoomManager.isReady is false and the
     * room has a bgm URL, start the room's saved track again.
     */
    override fun onBackPressed() {
        if (initialIndex != selectedIndex) {
            AgoraLiveManager.holder.get().gameController?.stopMusic()
            if (!LiveRoomManager.isReady) {
                val bgm: Live.SongItem? = LiveRoomManager.roomInfo?.room?.bgm
                if (bgm != null && !bgm.songUrl.isNullOrEmpty()) {
                    AgoraLiveManager.holder.get().gameController?.playMusic(bgm.songUrl, true, false, true)
                }
            }
        }
        super.onBackPressed()
    }

    override fun initView() {
        presenter?.loadLocalSongs()
    }

    override fun initListener() {
        // A song whose id is "-1" stops playback, and any other song is remembered and previewed,
        // with an empty URL when it has none. The full redraw leaves only the tapped row's switch
        // on.
        bgmAdapter.setItemClickDebounced { adapter, _, position ->
            val song = adapter.getItem(position) as SongItem
            if (song.getId() == "-1") {
                AgoraLiveManager.holder.get().gameController?.stopMusic()
            } else {
                selectedSong = song
                AgoraLiveManager.holder.get().gameController?.playMusic(song.getSongUrl() ?: "", true, false, false)
            }
            selectedIndex = position
            bgmAdapter.selectedPosition = position
            adapter.notifyDataSetChanged()
        }
        titleBar?.setEndPrimaryViewClickListener {
            // An unchanged row, or a row of -1, sends nothing, but the screen still closes.
            if (initialIndex != selectedIndex) {
                AgoraLiveManager.holder.get().gameController?.stopMusic()
                val song = selectedSong
                if (selectedIndex > 0 && song != null) {
                    val room = LiveRoomManager.roomInfo?.room
                    if (room != null) {
                        val bgm: Live.SongItem = room.bgm
                        // Keeps the room's other bgm fields, replaces id, name and URL, and
                        // records the current user as source.
                        val songItem = bgm.toBuilder()
                            .setSongId(song.getId())
                            .setSongName(song.getSongName())
                            .setSongUrl(song.getSongUrl())
                            .setSourceId(UserSession.getInstance().userId)
                            .build()
                        presenter?.changeRoom(
                            room.toBuilder().setBgm(songItem).build(),
                            Live.RoomChangeType.WEDDING_BGM
                        )
                    }
                } else if (selectedIndex == 0) {
                    val room = LiveRoomManager.roomInfo?.room
                    if (room != null) {
                        // Row 0 clears the track by sending the default SongItem.
                        presenter?.changeRoom(
                            room.toBuilder().setBgm(Live.SongItem.getDefaultInstance()).build(),
                            Live.RoomChangeType.WEDDING_BGM
                        )
                    }
                }
            }
            finish()
        }
    }

    /**
     * For example, songs [A, B, C] with the room on B give i = 1 and selectedIndex 2. When there
     * is no match or no room track, the result is 0, the placeholder.
     */
    override fun onLocalSongsResult(msg: String?, isSuccess: Boolean, songList: List<*>?) {
        val songs = songList?.filterIsInstance<SongItem>()
        listView?.setUseEmptyViewImm(true)
        if (isSuccess) {
            val songIdInRoom = LiveRoomManager.roomInfo?.room?.bgm?.songId
            selectedIndex = if (songIdInRoom != null && songIdInRoom.isNotEmpty()) {
                var index = -1
                // return@run stops at the first match, so with duplicate ids the earliest song
                // wins.
                run {
                    songs?.forEachIndexed { i, songItem ->
                        if (songItem.getId() == songIdInRoom) {
                            index = i
                            return@run
                        }
                    }
                }
                // shifted by one for the entry added in initData
                index + 1
            } else {
                0
            }
            val list = listView
            if (list == null) {
                initialIndex = selectedIndex
                return
            }
            // This is set before addData so rows bound while adding already show the right switch.
            bgmAdapter.selectedPosition = selectedIndex
            songs?.let {
                bgmAdapter.addData(it)
            }
            list.adapter = bgmAdapter
        } else {
            // initialIndex also becomes -1, so any later tap counts as a change.
            selectedIndex = -1
            msg?.let { showToast(it) }
        }
        initialIndex = selectedIndex
    }

    class BgmAdapter : BaseQuickAdapter<SongItem, BaseViewHolder>(R.layout.item_live_bgm_setting) {

        var selectedPosition = -1

        override fun convert(helper: BaseViewHolder, item: SongItem) {
            helper.setText(R.id.nameView, item.getSongName())
            helper.getView<View>(R.id.switchView).isSelected = helper.adapterPosition == selectedPosition
        }

        override fun setNewData(data: MutableList<SongItem>?) {
            selectedPosition = if (data == null) -1 else selectedPosition
            super.setNewData(data)
        }
    }
}
