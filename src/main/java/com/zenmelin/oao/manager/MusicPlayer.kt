/*
 * Wraps one MediaPlayer that is rebuilt on every play call. play tears down the old player, then
 * createPlayer builds a new one and attaches listeners that receive this instance. After that it
 * sets the source, the looping flag and starts async preparation. playState and targetState record
 * where playback is and where it should go. isPlaying reads only playState.
 */
package com.zenmelin.oao.manager

import android.annotation.SuppressLint
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import app.common.res.ResourceHelper

/**
 * @Description: 音乐播放器
 */
class MusicPlayer {
    companion object {
        /**
         * 未初始化
         */
        const val STATE_NONE = 0

        /**
         * 错误状态
         */
        const val STATE_ERROR = -1

        /**
         * 准备播放状态
         */
        const val STATE_PREPARING = 1

        /**
         * 播放中
         */
        const val STATE_PLAYING = 3
    }

    /**
     * Reset to 0 on each play call.
     */
    var progress = 0

    /**
     * 目标状态
     */
    var targetState = STATE_NONE

    /**
     * 当前播放状态
     */
    var playState = STATE_NONE

    var player: MediaPlayer? = null

    /** 创建播放器并设置监听 */
    @SuppressLint("InlinedApi")
    fun createPlayer() {
        val player = MediaPlayer()
        player.setAudioAttributes(
            AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build()
        )
        this.player = player
        // Each listener gets this MusicPlayer, so listeners can update its state fields.
        this.player?.setOnPreparedListener(MediaPreparedListener(this))
        this.player?.setOnErrorListener(MediaErrorListener(this))
        this.player?.setOnCompletionListener(MediaCompletionResetListener(this))
    }

    /**
     * 当前播放器是否处于播放状态
     */
    fun isPlaying(): Boolean {
        if (player == null) {
            return false
        }
        // Any state other than error, none or preparing counts as playing, including
        // STATE_PLAYING.
        return when (playState) {
            STATE_ERROR, STATE_NONE, STATE_PREPARING -> false
            else -> true
        }
    }

    var path: String? = null

    var looping: Boolean = false

    fun play(path: String, looping: Boolean) {
        player?.apply {
            // The previous player is reset and released before the reference is cleared, so only
            // one MediaPlayer is held at a time.
            reset()
            release()
        }
        player = null
        playState = STATE_NONE
        this.path = path
        this.looping = looping
        progress = 0
        try {
            createPlayer()
            player?.apply {
                // Only http and https strings are streamed by URL. Any other string is parsed as a
                // Uri against the app context.
                if (path.startsWith("http://") || path.startsWith("https://")) {
                    setDataSource(path)
                } else {
                    setDataSource(ResourceHelper.context, Uri.parse(path))
                }
                isLooping = looping
                prepareAsync()
            }
            // These are only set once setDataSource and prepareAsync have returned without
            // throwing.
            playState = STATE_PREPARING
            targetState = STATE_PLAYING
        } catch (e: Exception) {
            // Any exception from creation, setDataSource or prepareAsync leaves STATE_ERROR, so
            // isPlaying returns false.
            playState = STATE_ERROR
        }
    }
}
