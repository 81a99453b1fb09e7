/*
 * Keeps the room's shared song queue and the current song's playback state in step with server
 * pushes, and sends this client's queue and media-player commands. Pushes reach onResponse, are
 * dropped unless they carry the current room number, and go to handleSongListMsg for queue changes
 * or handleMediaPlayerMsg for playback changes. Both handlers update playlist, currentSong,
 * playState and the single playbackState object, then notify listeners. Local media events from
 * the RTC layer pass through handleMediaEvent, which reports start, end and error back to the
 * server via sendMediaOp. While a song plays, a ProgressTimer pushes progress to listeners about
 * once a second, and reset clears all of this state.
 */
package app.live.room

import android.os.CountDownTimer
import android.text.TextUtils
import com.zenmelin.oao.AppController
import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.oao.manager.RtcEngineManager
import com.zenmelin.oao.manager.SessionManager
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.manager.db.DBCenter
import com.zenmelin.oao.module.game.live.musicconsole.Song
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Resp
import app.reactive.ReactiveTrigger
import app.common.MessageUtils
import app.music.MusicInfo
import app.music.PlaylistItem
import app.music.RefreshSongListEvent
import app.music.SongSizeChangeEvent
import app.music.SongState
import app.net.ResponseCallback
import app.request.RespUtils
import app.rtc.AudioVolumeInfo
import app.rtc.EventDispatcher
import app.rtc.ExtendedRoomEventListener
import app.util.AppUtils
import app.util2.LogUtils
import app.util2.ToastUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import io.reactivex.rxjava3.core.Observable

object SongManager : ResponseCallback, ExtendedRoomEventListener {

    /**
     * Only one timer runs at a time: startProgressTimer cancels the previous one before it builds
     * a new one, and pause, stop and reset cancel it.
     */
    internal var progressTimer: ProgressTimer? = null

    /**
     * 获取当前的播放进度状态
     */
    val playbackState by lazy { MusicInfo(null, 0L, 0L) }

    // 当前正在播放的歌曲
    var currentSong: PlaylistItem? = null

    /**
     * 歌单
     */
    val playlist = ArrayList<PlaylistItem>()

    /**
     * Written only through setPlayState in the shown code, so that each change also reaches the
     * listeners.
     */
    @JvmField
    var playState = SongState.NONE

    var loaded = false

    /**
     * Holds the subscriptions for add requests and song loading; nothing in the shown code
     * disposes of them.
     */
    private val disposables by lazy { CompositeDisposable() }

    /**
     * Callbacks run from the timer and from the message handlers, and they receive the shared
     * playbackState object.
     */
    interface PlaybackListener {
        /**
         * @param info 播放进度更新，单位毫秒
         */
        fun onProgressChanged(info: MusicInfo, state: SongState)

        fun onPlayStateChanged(info: MusicInfo?, state: SongState)
    }

    /**
     * Set by pauseSong just before it stops the music locally, so the next end event (3) is not
     * reported back as MEDIA_STOP; events 3 and 4 both clear it again.
     */
    private var suppressStop: Boolean = false

    /**
     * Sends a SONG_ADD request tagged with the current user as source. The local playlist is not
     * changed here; it grows only when the server echoes SONG_ADD to handleSongListMsg.
     */
    fun addSong(song: Song, from: Int? = null) {
        if (MessageUtils.isRestricted()) {
            return
        }
        val csong = Live.CSongListManage.newBuilder()
        csong.roomNo = LiveRoomManager.getRoomNo()
        csong.op = Live.SongListOp.SONG_ADD
        song.sourceId = UserSession.getInstance().userId

        csong.song = song.toSongItem()
        // The record delete runs on the io thread before the switch to main. RefreshSongListEvent
        // is posted only when the caller passed from, and errors are just printed.
        disposables.add(NettyFacade.sendForResult(csong.build()).subscribeOn(Schedulers.io())
            .doOnNext { b -> if (!TextUtils.isEmpty(song.songId)) DBCenter.getInstance().getRecordDao().deleteById(song.songId) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { success -> if (from != null) EventBus.getDefault().post(RefreshSongListEvent(from)) },
                { (it as Throwable).printStackTrace() }
            ))
    }

    /**
     * Only songs picked by the current user that have a non-empty name are stored, stamped with
     * the app's system time.
     */
    fun cacheSong(song: Song) {
        // 缓存自己点的歌曲
        if (AppUtils.isCurrentUserId(song.sourceId) && !TextUtils.isEmpty(song.name)) {
            song.timestamp = AppController.get().systemCurrentTime
            song.listType = 2
            DBCenter.getInstance().getRecordDao().insert(song)
        }
    }

    /**
     * setPlayState(NONE) runs before listeners.clear(), so the registered listeners still hear the
     * NONE state before they are dropped.
     */
    fun reset() {
        ReactiveTrigger.subscribeOnIo(com.google.android.material.internal.ClueLoadCallback(20))
        setPlayState(SongState.NONE)
        playlist.clear()
        listeners.clear()
        playbackState.position = 0L
        playbackState.duration = 0L
        playbackState.song = null
        progressTimer?.cancel()
        LiveRoomManager.canOperate = false
        EventBus.getDefault().post(SongSizeChangeEvent(false))
        // pauseSong itself does nothing unless the user is unrestricted and seated, so the local
        // music is stopped only in that case.
        if (currentSong != null) {
            pauseSong()
        }
        currentSong = null
        AppController.get().unregisterChannelResponseHandler(this)
        // The RTC event listener is unregistered only when an RTC channel exists.
        if (AgoraLiveManager.holder.get().rtcChannel != null) {
            EventDispatcher.unregister(this)
        }
    }

    val listeners: MutableList<PlaybackListener> by lazy { ArrayList<PlaybackListener>() }

    /**
     * Asks the server to stop the current song, or the queue head when nothing is current; with
     * neither, only the toast is shown.
     */
    fun playFirst() {
        if (MessageUtils.isRestricted()) return
        val song = currentSong ?: playlist.getOrNull(0) as PlaylistItem?
        if (song != null) {
            sendMediaOp(song.id, Live.MediaPlayerOp.MEDIA_STOP)
        }
        if (song == null) {
            ToastUtil.showBottomToast("先去点一首歌听听")
        }
        val playlistItem = playlist.getOrNull(0) as PlaylistItem?
    }

    /**
     * The value passed in is handled as a media event code by handleMediaEvent, and only while
     * SessionManager reports no active session.
     */
    override fun onUserRoleChanged(channelUid: Int, role: Int) {
        if (!SessionManager.isActive()) {
            handleMediaEvent(channelUid)
        }
    }

    override fun onRemoteUserInfo(leaderUid: Int, wolfId: String, status: Boolean) {
    }

    override fun onUserOffline(uid: Int) {}

    override fun onAudioVolumeIndication(volumeInfo: Array<out AudioVolumeInfo>?) {}

    override fun onUserMuteChanged(uid: Int, muted: Boolean) {}

    override fun onRoomLeft() {}

    override fun onLocalStreamState(streamType: Int) {}

    override fun onConnectionLost() {}

    // 1：开始播放，3：播放结束，4：播放出错
    private fun handleMediaEvent(uid: Int) {
        if (!LiveRoomManager.isLocalUserSeated()) {
            return
        }
        when (uid) {
            1 -> {
                val currentSong = currentSong
                if (currentSong != null) {
                    if (LiveRoomManager.isLocalUserSeated() && !AgoraLiveManager.micEnabled) {
                        ToastUtil.showToastWithDuration(0, "麦克风未开启")
                    }
                    sendMediaOp(currentSong.id, Live.MediaPlayerOp.MEDIA_START)
                }
            }
            // If suppressStop was set by a local stop, the end is not echoed; the flag is cleared
            // either way so that only one end event is skipped.
            3 -> {
                if (!suppressStop) {
                    val currentSong = currentSong
                    if (currentSong != null) {
                        sendMediaOp(currentSong.id, Live.MediaPlayerOp.MEDIA_STOP)
                    }
                }
                suppressStop = false
            }
            4 -> {
                suppressStop = false
                val currentSong = currentSong
                if (currentSong != null) {
                    ToastUtil.showBottomToast("音乐文件播放出错")
                    sendMediaOp(currentSong.id, Live.MediaPlayerOp.MEDIA_STOP)
                }
            }
        }
    }

    /**
     * Stops local playback, not just pauses it, after arming suppressStop. Restricted or unseated
     * users skip both steps, so the flag stays unchanged for them.
     */
    private fun pauseSong() {
        if (MessageUtils.isRestricted()) {
            return
        }
        if (!LiveRoomManager.isLocalUserSeated()) {
            return
        }
        suppressStop = true
        val gameController: RtcEngineManager? = AgoraLiveManager.holder.get().gameController
        gameController?.stopMusic()
    }

    /**
     * Calls pauseMusic on the game controller, under the same restricted and seated checks as
     * pauseSong; used when the server reports MEDIA_PAUSE.
     */
    fun resumeAudioMix() {
        if (MessageUtils.isRestricted()) return
        if (!LiveRoomManager.isLocalUserSeated()) {
            return
        }
        val gameController: RtcEngineManager? = AgoraLiveManager.holder.get().gameController
        gameController?.pauseMusic()
    }

    /**
     * Every response is ignored while SessionManager reports an active session. Failed responses,
     * empty data and messages for another room number are dropped before dispatch.
     */
    override fun onResponse(code: Int, response: Resp.SResponse?) {
        if (SessionManager.isActive()) {
            return
        }
        when (code) {
            // This code's payload is parsed as a song-list message.
            6228 -> {
                if (!RespUtils.isSuccess(response)) {
                    return
                }
                val data = response?.data ?: return
                val playlist = Live.SSongListManage.parseFrom(data)
                if (LiveRoomManager.getRoomNo() != playlist.roomNo) {
                    return
                }
                handleSongListMsg(playlist)
            }
            // This code's payload is parsed as a media-player message.
            6224 -> {
                if (!RespUtils.isSuccess(response)) {
                    return
                }
                val data = response?.data ?: return
                val manager = Live.SMediaPlayerManage.parseFrom(data)
                if (LiveRoomManager.getRoomNo() != manager.roomNo) {
                    return
                }
                handleMediaPlayerMsg(manager)
            }
        }
    }

    /**
     * Applies a server media-player command. Each branch moves currentSong's state, copies
     * duration and progress into playbackState, sets playState and starts or cancels the progress
     * timer.
     */
    fun handleMediaPlayerMsg(msg: Live.SMediaPlayerManage) {
        when (msg.op) {
            Live.MediaPlayerOp.MEDIA_READY -> loadSong(msg)
            // Starts the timer from the server's progress. For example, duration 180000 and
            // progress 60000 give a 120000 ms countdown.
            Live.MediaPlayerOp.MEDIA_START -> {
                val song = msg.song
                val progress = msg.progress
                currentSong?.updateState(Live.SongState.PLAYING)
                playbackState.duration = song.duration
                playbackState.position = progress
                playbackState.song = currentSong!!.song
                setPlayState(SongState.PLAY)
                startProgressTimer(Song.fromSongItem(song), song.duration, progress)
            }
            Live.MediaPlayerOp.MEDIA_PAUSE -> {
                currentSong?.updateState(Live.SongState.PAUSE)
                playbackState.duration = msg.song.duration
                playbackState.position = msg.progress
                playbackState.song = currentSong?.song
                setPlayState(SongState.PAUSED)
                progressTimer?.cancel()
                resumeAudioMix()
            }
            // A resume with progress 0 is handled as a fresh READY load. Otherwise currentSong is
            // rebuilt from the message and the timer restarts from the reported position.
            Live.MediaPlayerOp.MEDIA_RESUME -> {
                val isStart = msg.progress.toInt() == 0
                if (isStart) {
                    loadSong(msg)
                } else {
                    currentSong = PlaylistItem.create(msg.song.id, Song.fromSongItem(msg.song))
                    currentSong!!.updateState(Live.SongState.PLAYING)
                    playbackState.duration = msg.song.duration
                    playbackState.position = msg.progress
                    playbackState.song = currentSong!!.song
                    setPlayState(SongState.RESUME)
                    startProgressTimer(Song.fromSongItem(msg.song), msg.song.duration, msg.progress)

                    // 是否需要恢复播放音乐文件
                    if (MessageUtils.isRestricted()) {
                        return
                    }
                    if (!LiveRoomManager.isLocalUserSeated()) {
                        return
                    }
                    val gameController: RtcEngineManager? =
                        AgoraLiveManager.holder.get().gameController
                    if (gameController != null) {
                        // While the room is connected, the audio mixer resumes. Otherwise the
                        // music player replays its stored path, if it has one, with its looping
                        // flag.
                        if (RtcEngineManager.isRoomConnected) {
                            gameController.audioMixer?.resumeMixing()
                        } else {
                            gameController.musicPlayer.let {
                                val path = it.path
                                if (path != null) {
                                    it.play(path, it.looping)
                                }
                            }
                        }
                    }
                }
            }
            // The stopped song's id is matched against the queue, and only its first occurrence is
            // removed. pauseSong then stops local audio and arms suppressStop.
            Live.MediaPlayerOp.MEDIA_STOP -> {
                currentSong?.updateState(Live.SongState.STOP)
                playbackState.duration = msg.song.duration
                playbackState.position = msg.progress
                playbackState.song = currentSong?.song
                currentSong?.let {
                    ReactiveTrigger.subscribeOnIo(SongPlayTask(it, 2))
                }

                val songId = msg.song.id
                val it = playlist.iterator()
                while (it.hasNext()) {
                    if (it.next().id == songId) {
                        it.remove()
                        break
                    }
                }
                EventBus.getDefault().post(SongSizeChangeEvent(false))
                setPlayState(SongState.STOP)
                progressTimer?.cancel()
                pauseSong()
            }
            else -> {
            }
        }
    }

    /**
     * Reads the local track's duration and position and sends them with the op, without waiting
     * for a result. The values come from the audio mixer while the room is connected, otherwise
     * from the music player, where a player that is not playing gives -1 for duration and leaves
     * position at 0. Negative values become 0, and with no game controller both stay 0.
     */
    fun sendMediaOp(id: Int, op: Live.MediaPlayerOp) {
        var duration = 0
        kotlin.run {
            val gameController: RtcEngineManager? = AgoraLiveManager.holder.get().gameController
            if (gameController != null) {
                if (RtcEngineManager.isRoomConnected) {
                    duration = gameController.audioMixer?.getMixingDuration() ?: -1
                } else {
                    val musicPlayer = gameController.musicPlayer
                    duration = if (musicPlayer.isPlaying()) {
                        musicPlayer.player?.getDuration() ?: -1
                    } else {
                        -1
                    }
                }
                LogUtils.debugFormat("Agora-Live", "get audio mix duration result[$duration]")
                if (duration < 0) {
                    duration = 0
                }
            }
        }

        var progress = 0
        kotlin.run {
            val gameController: RtcEngineManager? = AgoraLiveManager.holder.get().gameController
            if (gameController != null) {
                if (RtcEngineManager.isRoomConnected) {
                    progress = gameController.audioMixer?.getMixingPosition() ?: -1
                } else {
                    gameController.musicPlayer.let {
                        if (it.isPlaying()) {
                            progress = it.player?.getCurrentPosition() ?: 0
                        }
                    }
                }
                LogUtils.debugFormat("Agora-Live", "get audio mix position result[$progress]")
                if (progress < 0) {
                    progress = 0
                }
            }
        }

        // refreshUserStatus is consulted only when the user is not already seated, because the ||
        // short-circuits; if neither check passes, nothing is sent.
        if (LiveRoomManager.isLocalUserSeated() || LiveRoomManager.refreshUserStatus()) {
            val cmmm = Live.CMediaPlayerManage.newBuilder()
            cmmm.op = op
            cmmm.id = id
            cmmm.duration = duration.toLong()
            cmmm.progress = progress.toLong()
            cmmm.roomNo = LiveRoomManager.getRoomNo()
            NettyFacade.sendWithoutResult(cmmm.build())
        }
    }

    /**
     * No timer is started when 1000 ms or less remains. For example, duration 5000 and progress
     * 4500 leave 500, so the old timer is only cancelled and no new one starts.
     */
    fun startProgressTimer(song: Song, duration: Long, progress: Long) {
        progressTimer?.cancel()

        if (duration - progress > 1000) {
            progressTimer = ProgressTimer(song, duration, progress)
            progressTimer?.start()
        }
    }

    /**
     * The state is stored before any listener is called, so a listener that reads playState sees
     * the new value.
     */
    fun setPlayState(value: SongState) {
        this.playState = value
        val localState = playbackState
        val localPlayState = playState
        listeners.forEach {
            it.onPlayStateChanged(localState, localPlayState)
        }
    }

    /**
     * Applies a server queue change to playlist and posts SongSizeChangeEvent. The event carries
     * true only for an add, and a delete posts it only when the id is found.
     */
    fun handleSongListMsg(songlist: Live.SSongListManage) {
        when (songlist.op) {
            Live.SongListOp.SONG_ADD -> {
                val add = PlaylistItem.create(songlist.song.id, Song.fromSongItem(songlist.song))
                add.updateState(songlist.song.state)
                playlist.add(add)
                EventBus.getDefault().post(SongSizeChangeEvent(true))
            }
            // The first item whose id matches is taken out of the list before reinsertion; an
            // unknown id leaves the list as it was, but the event is still posted.
            Live.SongListOp.SONG_TOP -> {
                var topIt: PlaylistItem? = null
                val listIt = playlist.listIterator()
                while (listIt.hasNext()) {
                    val next = listIt.next()
                    if (next.id == songlist.song.id) {
                        topIt = next
                        listIt.remove()
                        break
                    }
                }
                if (topIt != null) {
                    // The item is reinserted at index 1, and index 0 keeps its place. If the moved
                    // item was the only one, it goes back at index 0.
                    playlist.add(minOf(1, playlist.size), topIt)
                    playlist.size
                }
                EventBus.getDefault().post(SongSizeChangeEvent(false))
            }
            Live.SongListOp.SONG_DELETE -> {
                val del = playlist.listIterator()
                while (del.hasNext()) {
                    val itItem = del.next()
                    if (itItem.id == songlist.song.id) {
                        del.remove()
                        EventBus.getDefault().post(SongSizeChangeEvent(false))
                        ReactiveTrigger.subscribeOnIo(SongPlayTask(itItem, 0))
                        break
                    }
                }
            }
            // The state becomes OVER before currentSong and playbackState are cleared, so
            // listeners see OVER together with the old playbackState values.
            Live.SongListOp.SONG_OVER -> {
                // Local playback is stopped only while in PLAY or RESUME. A paused or stopped song
                // needs no stop.
                if (playState == SongState.PLAY || playState == SongState.RESUME) {
                    pauseSong()
                }
                currentSong?.let {
                    ReactiveTrigger.subscribeOnIo(SongPlayTask(it, 1))
                }
                setPlayState(SongState.OVER)
                currentSong = null
                playbackState.song = null
                playbackState.duration = 0L
                playbackState.position = 0L
            }
            else -> {
            }
        }
    }

    /**
     * 加载歌曲并通知监听者进入 READY 状态
     */
    fun loadSong(msg: Live.SMediaPlayerManage) {
        // Replaces currentSong with the message's song and announces READY to listeners. The state
        // is updated even for restricted or unseated users, who then return before any audio
        // loads.
        currentSong = PlaylistItem.create(msg.song.id, Song.fromSongItem(msg.song))
        currentSong?.updateState(Live.SongState.READY_TO_PLAY)
        playbackState.duration = msg.song.duration
        playbackState.position = msg.progress
        playbackState.song = currentSong!!.song
        setPlayState(SongState.READY)
        val song = Song.fromSongItem(msg.song)
        if (MessageUtils.isRestricted()) {
            return
        }
        if (!LiveRoomManager.isLocalUserSeated()) {
            return
        }
        // The song is mapped by SongPathMapper on the io thread, and the result goes to
        // AudioMixPositionSetter on the main thread; errors go to PlaybackErrorLogger.
        disposables.add(Observable.just(song).flatMap(SongPathMapper)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                AudioMixPositionSetter(null),
                PlaybackErrorLogger
            ))
    }

    /**
     * Sends the op that follows the song's current state: READY_TO_PLAY or INIT sends READY,
     * PLAYING sends PAUSE, and PAUSE sends RESUME. Any other state sends READY, except when
     * playState is OVER, when nothing is sent. The local state changes only when the server
     * answers.
     */
    fun togglePlayback() {
        if (MessageUtils.isRestricted()) {
            return
        }
        val song = currentSong ?: playlist.getOrNull(0) as PlaylistItem?
        if (song == null) {
            ToastUtil.showBottomToast("先去点一首歌听听")
            return
        }
        when (song.state) {
            Live.SongState.READY_TO_PLAY, Live.SongState.INIT -> {
                sendMediaOp(song.id, Live.MediaPlayerOp.MEDIA_READY)
            }
            Live.SongState.PLAYING -> {
                sendMediaOp(song.id, Live.MediaPlayerOp.MEDIA_PAUSE)
            }
            Live.SongState.PAUSE -> {
                sendMediaOp(song.id, Live.MediaPlayerOp.MEDIA_RESUME)
            }
            else -> {
                if (playState !== SongState.OVER) {
                    sendMediaOp(song.id, Live.MediaPlayerOp.MEDIA_READY)
                }
            }
        }
    }

    /**
     * Counts down the time left, duration minus progress, in 1000 ms steps, and writes each step
     * into the shared playbackState before notifying listeners.
     */
    internal class ProgressTimer(val song: Song, val duration: Long, var progress: Long) :
        CountDownTimer(duration - progress, 1000) {

        /**
         * Reports the position as the full duration, so listeners get an end position even though
         * the last tick may be skipped.
         */
        override fun onFinish() {
            val state = playbackState
            state.position = duration
            state.duration = duration
            state.song = song
            listeners.forEach {
                it.onProgressChanged(state, playState)
            }
        }

        /**
         * The position is rebuilt from the time left. For example, duration 180000 with 119000 ms
         * left gives progress 61000.
         */
        override fun onTick(millisUntilFinished: Long) {
            val duration: Long = duration
            progress = duration - millisUntilFinished
            val state = playbackState
            state.duration = duration
            state.position = progress
            state.song = song
            listeners.forEach {
                it.onProgressChanged(state, playState)
            }
        }
    }
}
