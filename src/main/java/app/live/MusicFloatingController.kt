/*
 * Shows and drives a floating lyric panel for the song playing in a live room, reacting to
 * SongManager playback callbacks. A PLAY event creates the panel while LiveRoomManager.canOperate
 * is true and requests lyrics. LyricLoadCallback parses them into the panel and sets
 * currentSongId. Progress events pick the row for the playback position, scroll to it and, for
 * lines wider than the view, animate a horizontal offset. OVER or the close button removes the
 * panel, cancels any pending request and clears currentSongId.
 */
package app.live

import com.zenmelin.oao.ktx.dpToPx
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.live.dialog.VolumeAdjustDialog
import app.live.room.LiveRoomManager
import app.live.room.SongManager
import app.music.MusicInfo
import app.music.SongState
import app.net.ApiClient
import com.zenmelin.oao.R
import com.zenmelin.oao.module.game.live.VerticalChildScrollableView
import com.zenmelin.oao.util.AnalyticsEvents
import com.zenmelin.oao.widget.floatingview.MusicFloatingView
import io.reactivex.rxjava3.disposables.Disposable
import androidx.core.view.ViewCompat
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class MusicFloatingController(private val activity: AppCompatActivity) : SongManager.PlaybackListener {
    /**
     * Parent the panel is added to; if no view has this id, the panel is built but never attached.
     */
    private val container: VerticalChildScrollableView? = activity.findViewById(R.id.rootView)
    private var floatingView: MusicFloatingView? = null
    /**
     * Written by LyricLoadCallback when a response arrives and cleared with the panel, so it stays
     * null while a request is in flight.
     */
    var currentSongId: String? = null
    private var subscription: Disposable? = null

    override fun onPlayStateChanged(currentSong: MusicInfo?, state: SongState) {
        // Only PLAY builds the panel and loads lyrics, and only while canOperate is true; states
        // other than PLAY and OVER just refresh the icon below.
        if (state == SongState.PLAY) {
            currentSong?.song?.let {
                if (LiveRoomManager.canOperate) {
                    this.showFloatingView()
                    loadLyric(it.songType.toString(), it.songId)
                }
            }
        } else if (state == SongState.OVER) {
            floatingView?.let {
                it.lrcView.reset()
                clearFloatingView()
            }
        }

        // The icon follows SongManager.playState rather than the state argument.
        floatingView?.apply {
            val playing = SongManager.playState == SongState.PLAY
            if (playing) {
                this.playPauseView.setImageResource(R.drawable.btn_geci_stop)
            } else {
                this.playPauseView.setImageResource(R.drawable.btn_geci_play)
            }
        }
    }

    fun loadLyric(songType: String, songId: String?) {
        if (songId.isNullOrEmpty()) return
        // Lyrics for this song are already shown. currentSongId is set only when a response
        // arrives, so repeated calls during a load restart the request.
        if (songId == this.currentSongId) return
        val floatingView = this.floatingView ?: return
        floatingView.lrcView.setDownLoadingStatus(true)
        // Disposing the older request keeps a late response for a previous song from overwriting
        // the rows.
        this.subscription?.dispose()
        // The request runs on the io scheduler and is parsed on the main thread. On error only the
        // loading flag is cleared and currentSongId stays unchanged, so a later call retries.
        this.subscription = ApiClient.getApiService().getLyricByUrl(songType, songId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LyricLoadCallback(floatingView, this, songId), { floatingView.lrcView.setDownLoadingStatus(false) })
    }

    override fun onProgressChanged(currentSong: MusicInfo, mixingState: SongState) {
        val position = currentSong.position.toInt()
        val lrcView = this.floatingView?.lrcView ?: return
        val lyricRows = lrcView.lyricRows
        if (lyricRows == null || lyricRows.isEmpty()) {
            return
        }
        // Searches backwards for the last row that starts at or before the position. With rows at
        // 0, 2000 and 5000 ms and position 3000, index stops at 1. A position before the first row
        // leaves -1.
        var index = lyricRows.size - 1
        while (index >= 0) {
            if (position >= lyricRows[index].time) {
                break
            }
            --index
        }
        if (index < 0) {
            return
        }
        val currentIndex = lrcView.currentIndex
        // The scroll work runs only when the row changes, not on every progress tick.
        if (index != currentIndex) {
            lrcView.lastIndex = currentIndex
            lrcView.currentIndex = index
            // Reaching the final row updates the index but skips scrolling and redrawing.
            if (index == lyricRows.size - 1) {
                return
            }
            // The scroll target is row index times line pitch: index 3 with lineHeight 40 and
            // lineGap 20 gives 180 px, reached over 1500 ms.
            val target = ((lrcView.currentIndex.toFloat() * (lrcView.lineHeight + lrcView.lineGap)).toInt())
            val initScrollY = lrcView.scrollY
            lrcView.scroller.startScroll(lrcView.scrollX, initScrollY, lrcView.scrollX, target - initScrollY, 1500)
            lrcView.invalidate()
            val lineTextWidth = lrcView.paint.measureText(lyricRows[lrcView.currentIndex].text)
            // Lines wider than the view get a horizontal marquee with a negative offset: width 600
            // and text 800 give -200.
            if (lineTextWidth > lrcView.width) {

                val offset = lrcView.width - lineTextWidth
                // The marquee runs for 60% of the row's duration after a delay of 30% of that, so
                // a 2000 ms row scrolls for 1200 ms after 360 ms.
                val duration = (lyricRows[lrcView.currentIndex].duration * 0.6).toLong()
                // One animator is created lazily and reused; for later lines the offset is reset
                // and the animator cancelled before it gets new end values.
                if (lrcView.scrollAnimator == null) {
                    lrcView.scrollAnimator = ValueAnimator.ofFloat(0f, offset).apply {
                        this.addUpdateListener(lrcView.animatorUpdateListener)
                    }
                } else {
                    lrcView.scrollOffset = 0f
                    lrcView.scrollAnimator!!.cancel()
                    lrcView.scrollAnimator!!.setFloatValues(0f, offset)
                }
                lrcView.scrollAnimator!!.duration = duration
                lrcView.scrollAnimator!!.startDelay = (duration * 0.3).toLong()
                lrcView.scrollAnimator!!.start()
            }
            lrcView.invalidate()
        }
    }


    fun clearFloatingView() {
        this.subscription?.dispose()
        this.subscription = null
        val floatingView = this.floatingView ?: return
        // Only an attached panel is removed from the container and unregistered as its scrollable
        // view.
        if (ViewCompat.isAttachedToWindow(floatingView)) {
            this.container?.let {
                it.setScrollableView(null)
                it.removeView(floatingView)
            }
        }
        // Clearing currentSongId makes the next panel fetch lyrics again, even for the same song.
        this.floatingView = null
        this.currentSongId = null
    }

    fun showFloatingView() {
        // An existing panel is kept, so repeated PLAY events never add a second one.
        if (this.floatingView != null) return
        this.floatingView = MusicFloatingView(activity).apply {
            // Playback controls show only when refreshUserStatus returns true or the local user is
            // seated; onCloseClick uses the same test to pick its analytics label.
            var visible = LiveRoomManager.refreshUserStatus() || LiveRoomManager.isLocalUserSeated()
            this.controlLayout.visibility = if (visible) View.VISIBLE else View.GONE

        }
        this.floatingView?.setBtnClickCallback(object : MusicFloatingView.ButtonCallback {

            override fun onPlayPauseClick() {
                SongManager.togglePlayback()
            }

            override fun onCloseClick() {
                if (LiveRoomManager.refreshUserStatus() || LiveRoomManager.isLocalUserSeated()) {
                    AnalyticsEvents.sendKtvClickEvent("房主关闭歌词")
                } else {
                    AnalyticsEvents.sendKtvClickEvent("用户关闭歌词")
                }

                // Clearing canOperate stops later PLAY events from reopening the panel.
                LiveRoomManager.canOperate = false
                clearFloatingView()
            }

            override fun onSwitchClick() {
                SongManager.playFirst()
            }

            override fun onVolumeClick() {
                VolumeAdjustDialog().show(activity.supportFragmentManager, "voice_adjust")
            }
        })
        // Width 0 with start and end constrained to the parent (id 0) stretches the panel between
        // 18 dp side margins, 140 dp from the top.
        this.floatingView?.layoutParams = ConstraintLayout.LayoutParams(
            0,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            this.topToTop = 0
            this.startToStart = 0
            this.endToEnd = 0
            this.setMargins(
                dpToPx(18),
                dpToPx(140),
                dpToPx(18),
                this.bottomMargin
            )
        }

        // A view that still has a parent can't be added, so it is detached first;
        // setScrollableView pairs with the null reset in clearFloatingView.
        this.floatingView?.let {
            this.container?.let { container ->
                if (it.parent != null) {
                    (it.parent as ViewGroup).removeView(it)
                }
                container.setScrollableView(it)
                container.addView(it)
            }
        }
        this.floatingView?.apply {
            val playing = SongManager.playState == SongState.PLAY
            if (playing) {
                this.playPauseView.setImageResource(R.drawable.btn_geci_stop)
            } else {
                this.playPauseView.setImageResource(R.drawable.btn_geci_play)
            }
        }

    }
}
