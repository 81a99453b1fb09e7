/*
 * Inflates a floating music-controller layout into this FrameLayout, exposes the lyric view,
 * play/pause icon and control row for callers to update, and forwards taps on four controls to one
 * replaceable ButtonCallback. Every tap goes through setDelayClickListener and reads the callback
 * only when it fires, so a callback set after construction still receives later taps, and with
 * none set a tap does nothing.
 */
package com.zenmelin.oao.widget.floatingview

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.util.setDelayClickListener
import com.zenmelin.oao.widget.lrc.LrcView

/**
 *  音乐播放器
 */
class MusicFloatingView(context: Context) : FrameLayout(context, null) {

    interface ButtonCallback {
        fun onPlayPauseClick()
        fun onSwitchClick()
        fun onVolumeClick()
        fun onCloseClick()
    }

    private var callback: ButtonCallback? = null

    val lrcView: LrcView
    val playPauseView: ImageView
    val controlLayout: LinearLayout

    init {
        View.inflate(context, R.layout.layout_music_controller_floating_view, this)
        lrcView = findViewById(R.id.lrc_view)
        playPauseView = findViewById(R.id.play_pause_iv)
        val switchView: TextView = findViewById(R.id.switch_music_tv)
        val volumeView: TextView = findViewById(R.id.volume_control_tv)
        controlLayout = findViewById(R.id.control_ll)
        val closeView: ImageView = findViewById(R.id.floating_btn_close)

        // The lambdas read the callback field at tap time rather than capturing a value here, so
        // setBtnClickCallback can swap or clear it at any moment.
        playPauseView.setDelayClickListener { callback?.onPlayPauseClick() }
        switchView.setDelayClickListener { callback?.onSwitchClick() }
        volumeView.setDelayClickListener { callback?.onVolumeClick() }
        closeView.setDelayClickListener { callback?.onCloseClick() }
    }

    fun setBtnClickCallback(callback: ButtonCallback?) {
        this.callback = callback
    }
}
