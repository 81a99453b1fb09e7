/*
 * Routes sound effects and music either through the RTC engine's audio mixer or through local
 * players, depending on the shared room connection state, and keeps volume settings in a private
 * preferences file. Every call re-checks that state rather than remembering which engine played an
 * item. Effect IDs come from one map, so replaying a key reuses its ID.
 */
package com.zenmelin.oao.manager

import android.content.Context
import android.os.SystemClock
import app.common.media.AudioFileResolver
import app.common.res.ResourceHelper
import app.rtc.EventDispatcher
import app.rtc.engine.AudioMixingApi
import app.rtc.engine.RtcEngine2
import app.util2.LogUtils
import app.util2.ToastUtil
import java.io.File

/**
 * 封装声网引擎的音效与音乐播放:
 * 1.音效播放管理 effectID, 音乐播放管理播放器
 * 2.通过 SP 缓存音量, 简化音量相关操作
 */
class RtcEngineManager(context: Context, private val rtcEngine: RtcEngine2?) {

    /**
     * Holds the volumes written by setAudioMixVolume and applyVolume; each reader defaults to 100.
     */
    private val prefs = context.getSharedPreferences(
        "rtc_engine_ktx",
        Context.MODE_PRIVATE
    )

    private var lastOperationTime = 0L

    val effectIdMap by lazy { mutableMapOf<String, Int>() }
    private var effectCounter = 0

    /**
     * Read once at construction; with no engine it is null, so every mixer call below yields null.
     */
    val audioMixer: AudioMixingApi? = rtcEngine?.getAudioMixingApi()

    /**
     * 系统多音频混合播放音效
     */
    private val systemPlayer by lazy { SoundEffectManager() }

    val musicPlayer by lazy { MusicPlayer() }

    /**
     * Larger of the two stored volumes; applyVolume writes both with one value, e.g. 100 and 100
     * gives 100.
     */
    val adjustVolume: Int
        get() {
            val playbackVolume = prefs.getInt("adjust_playback_volume", 100)
            val recordingVolume = prefs.getInt("adjust_recording_volume", 100)
            return if (playbackVolume < recordingVolume) recordingVolume else playbackVolume
        }

    /**
     * Mute with game play sets the overall mixing volume, mute alone sets the local playout
     * volume, and no mute sets the published volume, each under its own key; only the first key is
     * read back by getAudioMixVolume.
     */
    fun setAudioMixVolume(volume: Int, mute: Boolean, isGamePlay: Boolean) {
        if (mute && isGamePlay) {
            audioMixer?.adjustAudioMixingVolume(volume)
            prefs.edit().putInt("audio_mix_volume", volume).apply()
        } else if (mute) {
            audioMixer?.adjustAudioMixingPlayoutVolume(volume)
            prefs.edit().putInt("audio_mix_playout_volume", volume).apply()
        } else {
            audioMixer?.adjustAudioMixingPublishVolume(volume)
            prefs.edit().putInt("audio_mix_publish_volume", volume).apply()
        }
    }

    /**
     * Stops effects, pauses and stops music, then clears the ID map; the counter is not rewound.
     */
    fun reset() {
        stopAllEffects()
        pauseMusic()
        stopMusic()
        effectIdMap.clear()
    }

    /**
     * 根据文件路径获取特效 ID, 可能为新生成
     */
    fun getEffectId(filePath: String): Int {
        // A new key takes the current counter value, e.g. the first path gets 0 and the second 1,
        // and the counter keeps growing across resets; a known key returns its stored ID.
        return effectIdMap.getOrPut(filePath) { effectCounter++ }
    }

    /**
     * Returns true only when connected and the mixer returns 0; without a room it pauses the local
     * player only if it is actually playing, so a second pause posts no event, and the method
     * returns false.
     */
    fun pauseMusic(): Boolean {
        val result: Int? = if (isRoomConnected) {
            audioMixer?.pauseAudioMixing()
        } else {
            if (musicPlayer.isPlaying() && musicPlayer.player?.isPlaying == true) {
                musicPlayer.player?.pause()
                musicPlayer.playState = 4
                EventDispatcher.postIntPair(2, 0)
            }
            musicPlayer.targetState = 4
            9927
        }
        // takeIf keeps only 0, so a null result or any non-zero code gives false.
        return result?.takeIf { it == 0 } != null
    }

    private fun whetherUseRtcEngine(): Boolean {
        return isRoomConnected && rtcEngine != null
    }

    /**
     * 1.返回 effectId
     * 2.存在 rtc 和 system 两种播放引擎, 加入房间且要求 rtc 播放时使用 rtc 引擎, 否则使用 system 引擎
     */
    fun playEffect(
        file: File,
        loop: Boolean,
        mute: Boolean,
        volume: Float,
        isPlayRTC: Boolean
    ): Int {
        // Keyed by absolute path, so the same sound played through playEffectByName by name gets a
        // separate ID.
        val effectId = getEffectId(file.absolutePath)
        val filePath = file.absolutePath
        val result = if (isPlayRTC && whetherUseRtcEngine()) {
            val engineStart = rtcEngine?.startAudioEngine() != null
            if (engineStart) {
                LogUtils.debugFormat("Agora-Live", "rtcEngine Play")
                // Loop passes -1 and otherwise 1, and volume is scaled by 100, e.g. 0.35 becomes
                // 35.0.
                audioMixer?.playEffect(
                    effectId,
                    filePath,
                    if (loop) -1 else 1,
                    100.0 * volume,
                    mute
                )
            } else {
                LogUtils.debugFormat("Agora-Live", "systemEngine Play")
                systemPlayer.playEffect(filePath, effectId, volume, loop)
                10023
            }
        } else {
            LogUtils.debugFormat("Agora-Live", "systemEngine Play")
            systemPlayer.playEffect(filePath, effectId, volume, loop)
            10023
        }
        LogUtils.debugFormat(
            "Agora-Live",
            "play effect id:$effectId name:${file.name} loop:$loop publish:$mute result[$result]"
        )

        LogUtils.debugFormat(
            "Agora-Live",
            "effect file path $filePath"
        )
        // The ID is returned even if playback failed; the result only reaches the log.
        return effectId
    }

    fun playMusic(
        path: String,
        mute: Boolean,
        isVolume: Boolean,
        loop: Boolean
    ): Boolean {
        val now = SystemClock.uptimeMillis()
        // Rejects calls within 120 ms of the last accepted one; e.g. accepted at 5000, a call at
        // 5100 fails and one at 5121 passes, since rejected calls leave the timestamp unchanged.
        if (now - lastOperationTime <= 120L) {
            ToastUtil.showToastWithDuration(0, "操作过于频繁")
            return false
        }
        lastOperationTime = SystemClock.uptimeMillis()

        val result = if (isRoomConnected) {
            audioMixer?.startAudioMixing(if (loop) -1 else 1, mute, path)
        } else {
            musicPlayer.play(path, loop)
            9927
        }

        return result?.takeIf { it == 0 } != null
    }

    fun playEffectByName(
        name: String,
        loop: Boolean,
        mute: Boolean,
        volume: Float /* 0 ~ 1.0f */
    ): Pair<Boolean, Int> {
        // Keyed by the bare name and allocated before resolution, so a missing file still takes an
        // ID and returns false.
        val effectId = getEffectId(name)
        val filePath = resolveFilePath(name)
        if (filePath == null) {
            return Pair(false, effectId)
        } else {
            // Always uses the system player, even in a joined room; mute only reaches the log.
            LogUtils.debugFormat("Agora-Live", "systemEngine Play")
            systemPlayer.playEffect(filePath, effectId, volume, loop)
            LogUtils.debugFormat(
                "Agora-Live",
                "play effect id:$effectId name:$name loop:$loop publish:$mute result[10023]"
            )
            LogUtils.debugFormat(
                "Agora-Live",
                "effect file path $filePath"
            )
        }
        return Pair(true, effectId)
    }

    /**
     * 不区分 RTC / System 播放引擎, 停止对应的播放即可
     */
    fun stopAllEffects() {
        audioMixer?.stopAllEffects() // rtc audio effect
        systemPlayer.stopEffect(-1) // system audio effect
    }

    fun stopEffect(effectId: Int) {
        val result: Int?
        if (isRoomConnected) {
            // In a room the mixer stops the effect when startAudioEngine yields non-null,
            // otherwise the system player does.
            result = if (rtcEngine?.startAudioEngine() != null) {
                audioMixer?.stopEffect(effectId)
            } else {
                systemPlayer.stopEffect(effectId)
                10023
            }
        } else {
            systemPlayer.stopEffect(effectId)
            result = 10023
        }
        LogUtils.debugFormat("Agora-Live", "stop effect id:$effectId result[$result]")
    }

    fun stopMusic() {
        if (isRoomConnected) {
            audioMixer?.stopAudioMixing()
        } else {
            with(musicPlayer) {
                player?.let {
                    it.reset()
                    it.release()
                }
                player = null
                playState = 0
                looping = false
                path = null
                targetState = 0
                EventDispatcher.postIntPair(3, 0)
            }
        }
    }

    companion object {

        /**
         * Computed on each access: true only when the live manager has joined and its channel
         * token is non-empty.
         */
        val isRoomConnected: Boolean
            get() {
                val live = AgoraLiveManager.holder.get()
                return live.isJoined() && !live.channelInfo?.token.isNullOrEmpty()
            }

        /**
         * Returns the stored value unless it is still 100; then it asks the mixer and keeps the
         * larger of local playout and publish volumes, each falling back to 100 when negative or
         * missing. E.g. local 60 and publish 80 give 80; local -1 and publish 40 give 100.
         */
        fun RtcEngineManager.getAudioMixVolume(): Int {
            var playout = prefs.getInt("audio_mix_volume", 100)
            if (playout == 100) {
                var local = audioMixer?.getAudioMixingPlayoutVolume() ?: -1
                LogUtils.debugFormat("Agora-Live","get audio mix local volume result[$local]")

                if (local < 0) {
                    local = playout
                }
                val publish = audioMixer?.getAudioMixingPublishVolume() ?: -1
                LogUtils.debugFormat("Agora-Live","get audio mix publish volume result[$publish]")
                if (publish >= 0) {
                    playout = publish
                }
                if (local >= playout) {
                    playout = local
                }
            }
            return playout
        }

        /**
         * Sets remote playback and local recording to the same value and saves both whatever the
         * engine returns; a missing engine or mixer logs -1.
         */
        fun RtcEngineManager.applyVolume(volume: Int) {
            val result = rtcEngine?.adjustPlaybackSignalVolume(volume) ?: -1
            prefs.edit().putInt("adjust_playback_volume", volume).apply()
            LogUtils.debugFormat(
                "Agora-Live",
                "adjust remote user volume result[$result]"
            )
            val mixResult = audioMixer?.adjustRecordingSignalVolume(volume) ?: -1
            prefs.edit().putInt("adjust_recording_volume", volume).apply()
            LogUtils.debugFormat(
                "Agora-Live",
                "adjust local user volume result[$mixResult]"
            )
        }

        /**
         * 无扩展名时补全 .mp3, 再解析音效文件路径
         */
        fun resolveFilePath(name: String): String? {
            val validName = run {
                val count = name.split(".")
                // A name with no dot gets .mp3, e.g. bell becomes bell.mp3, while bell.ogg is
                // kept.
                if (count.size == 1) "$name.mp3"
                else name
            }
            return AudioFileResolver.resolve(ResourceHelper.context, validName)
        }
    }
}
