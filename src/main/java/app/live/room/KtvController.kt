/*
 * Drives the room's KTV mode UI. toggleKTVModel hooks SongManager into channel responses, RTC
 * events and its listener list, shows or hides the KTV button, and resets playback state when
 * switched off. While the mode is on, a button click opens LiveMusicConsoleDialog and requests the
 * room's song list over NettyFacade. As a SongManager playback listener, the controller refreshes
 * any console it created and spins the button while a song plays or resumes. Until
 * toggleKTVModel(true) runs, a click only shows a toast.
 */
package app.live.room

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import android.view.animation.LinearInterpolator
import app.live.MusicFloatingController
import app.live.dialog.ConsoleActionListener
import app.live.dialog.LiveMusicConsoleDialog
import app.music.MusicInfo
import app.music.PlaylistItem
import app.music.SongState
import app.rtc.EventDispatcher
import app.util.MessageUtils
import app.util2.LogUtils
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.oao.module.game.live.LiveMainActivity
import com.zenmelin.oao.module.game.live.ui.voice.SongListActivity
import com.zenmelin.oao.util.AnalyticsEvents
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Live

internal class KtvController(private val activity: LiveMainActivity) :
    ConsoleActionListener,
    SongManager.PlaybackListener {
    /**
     * ktvModeOn gates the button click; inside this class, only toggleKTVModel writes it.
     */
    var ktvModeOn = false
    private val ktvButton = activity.findViewById<View>(R.id.btn_ktv)     // nullable
    var musicConsole: LiveMusicConsoleDialog? = null
    private val ktvSpinView = ktvButton                                   // same button
    /**
     * Created on the first spin and kept afterwards, so later spins reuse the same animator.
     */
    private var rotationAnimator: ObjectAnimator? = null

    init {
        // Clicks are debounced by 100 ms and ignored entirely while MessageUtils.isBlocked() is
        // true.
        if (ktvSpinView != null) {
            ktvSpinView.setClickDebouncedDelay(100L) {
                if (!MessageUtils.isBlocked()) {
                    if (ktvModeOn) {
                        setKtvMusicEnable()
                    } else {
                        activity.showToast("未开启")
                    }
                }
            }
        }
    }

    /**
     * This is a val built directly, so it is non-null once construction finishes; the calls below
     * still use safe calls.
     */
    private val musicController: MusicFloatingController? = MusicFloatingController(activity)

    /**
     * Only a console created by setKtvMusicEnable is refreshed. STOP or OVER resets the time text,
     * and any other state pushes the current song's state into the first playlist row. The
     * button's spin follows PLAY or RESUME whether or not a console exists.
     */
    override fun onPlayStateChanged(current: MusicInfo?, state: SongState) {
        musicConsole?.let { dialog ->
            val adapter = dialog.songAdapter
            if (state == SongState.STOP || state == SongState.OVER) {
                dialog.timeView?.text = "00:00"
                adapter.notifyDataSetChanged()
            } else {
                val head = adapter.getItem(0) as PlaylistItem?
                head?.updateState(current?.song?.state)
                adapter.notifyDataSetChanged()
            }
            dialog.updateSongCount()
            dialog.updatePlayIcon()
        }
        setSpinning(state == SongState.PLAY || state == SongState.RESUME)
    }

    /**
     * Progress ticks only update the console's time text, so they have no effect when no console
     * exists.
     */
    override fun onProgressChanged(current: MusicInfo, mixingState: SongState) {
        musicConsole?.updateTime(current)
    }

    override fun onPanelClick(v: View) {
        activity.startActivity(Intent(activity, SongListActivity::class.java))
        AnalyticsEvents.sendKtvClickEvent("点歌按钮点击")
    }

    /**
     * Opening shows the floating view and loads lyrics only when a mixing song is given and
     * SongManager.playState is PLAY. Closing always clears the view, then logs an analytics label
     * chosen by refreshUserStatus() or, if that returns false, isLocalUserSeated().
     */
    override fun onSongModeToggled(v: View, isOpen: Boolean, mixingSong: PlaylistItem?) {
        val mc = musicController
        if (isOpen) {
            if (mixingSong != null && SongManager.playState == SongState.PLAY) {
                mc?.showFloatingView()
                mc?.loadLyric(mixingSong.song.songType.toString(), mixingSong.song.songId)
            }
        } else {
            mc?.clearFloatingView()
            if (LiveRoomManager.refreshUserStatus() || LiveRoomManager.isLocalUserSeated()) AnalyticsEvents.sendKtvClickEvent("房主关闭歌词") else AnalyticsEvents.sendKtvClickEvent("用户关闭歌词")
        }
    }

    /**
     * Each call builds a new dialog, points its helper at this controller so the panel and toggle
     * callbacks come back here, and stores it in musicConsole.
     */
    fun setKtvMusicEnable() {
        musicConsole = LiveMusicConsoleDialog().also {
            it.helper = this
            it.show(activity.supportFragmentManager, "music_console")
        }
        if (activity.livePresenter != null) {
            // The request is sent only when the activity has a livePresenter, and no response is
            // awaited here.
            NettyFacade.sendWithoutResult(
                Live.CGetSongList.newBuilder().setRoomNo(LiveRoomManager.getRoomNo()).build()
            )
        }
    }

    fun toggleKTVModel(isOpen: Boolean) {
        ktvModeOn = isOpen
        SongManager.loaded = isOpen
        if (!isOpen) {
            val current = SongManager.currentSong
            if (current != null) {
                // Switching off resumes audio mixing and resets the game controller only if the
                // current song is PLAYING or READY_TO_PLAY and the local user passes the status or
                // seat check.
                when (current.state) {
                    Live.SongState.PLAYING, Live.SongState.READY_TO_PLAY -> if ((LiveRoomManager.refreshUserStatus() || LiveRoomManager.isLocalUserSeated())) {
                        SongManager.resumeAudioMix()
                        AgoraLiveManager.holder.get().gameController?.reset()
                    }
                    else -> {}
                }
            }
            // This runs on every switch-off, even when there is no current song.
            SongManager.progressTimer?.cancel()
            SongManager.playState = SongState.PAUSED
        }
        if (isOpen) {
            // SongManager always gets channel responses, but it is registered with EventDispatcher
            // only if an RTC channel already exists. Switching off unregisters under the same
            // channel check.
            AppController.get().registerChannelResponseHandler(SongManager)
            if (AgoraLiveManager.holder.get().rtcChannel != null) EventDispatcher.register(SongManager)
        } else {
            AppController.get().unregisterChannelResponseHandler(SongManager)
            if (AgoraLiveManager.holder.get().rtcChannel != null) EventDispatcher.unregister(SongManager)
        }
        ktvButton?.setVisibleIf(ktvModeOn)
        LogUtils.debug("toggleKTVModel $isOpen")
        if (isOpen) {
            // The contains check keeps this controller from being added twice when the mode is
            // switched on repeatedly.
            if (!SongManager.listeners.contains(this)) SongManager.listeners.add(this)
        } else {
            SongManager.listeners.remove(this)
        }
        if (!ktvModeOn) {
            // The console is dismissed only if it is showing; a console that exists but isn't
            // showing keeps its reference.
            if (musicConsole?.isDialogShowing() == true) {
                musicConsole?.dismissAllowingStateLoss()
                musicConsole = null
            }
        }
        // Inside apply, this refers to the MusicFloatingController, so the floating controller is
        // registered with SongManager here, and its view is also cleared on close.
        musicController?.apply {
            if (isOpen) {
                if (!SongManager.listeners.contains(this)) SongManager.listeners.add(this)
            } else {
                SongManager.listeners.remove(this)
                clearFloatingView()
            }
        }
    }

    /**
     * Turning on builds a linear, infinitely repeating 0 to 360 degree rotation taking 1500 ms per
     * turn. The start is skipped while the animator is already started, so repeated PLAY events
     * don't restart the turn.
     */
    fun setSpinning(on: Boolean) {
        val view = ktvSpinView
        if (on) {
            if (rotationAnimator == null) {
                rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).apply {
                    duration = 1500
                    setAutoCancel(true)
                    interpolator = LinearInterpolator()
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.RESTART
                }
            }
            // This is never null after the block above; the elvis operator only gives a stable
            // local for the var.
            val animator = rotationAnimator ?: return
            if (!animator.isStarted && !animator.isRunning) animator.start()
        } else {
            val animator = rotationAnimator
            // After the animation ends, the rotation is forced to 0 so the button comes to rest at
            // its original angle.
            if (animator != null && (animator.isStarted || animator.isRunning)) animator.end()
            view?.rotation = 0f
        }
    }
}
