/*
 * Plays short sound effects through one lazily built SoundPool with at most three streams.
 * loadedSounds maps a caller's code to its sample id and its last stream id. playEffect loads an
 * unknown code and queues a per-sample listener in pendingLoads. The one pool-wide listener routes
 * each finished load to that sample's listener, which is given this manager and the code. A code
 * already in loadedSounds is played right away. stopEffect stops stored streams.
 */
package com.zenmelin.oao.manager

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import app.util2.LogUtils
import java.util.concurrent.ConcurrentHashMap

class SoundEffectManager {

    private val poolLazy = lazy {
        SoundPool.Builder()
            .setMaxStreams(3)
            .setAudioAttributes(
            AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build()
        ).build()
    }

    private val loadedSoundsLazy = lazy (SoundIdMapFactory)

    /** [loadId, streamId] */
    val loadedSounds: MutableMap<Int, Pair<Int, Int>> by loadedSoundsLazy

    val soundPool: SoundPool by poolLazy

    /** Listener for each load still in progress, keyed by its sample id. */
    private val pendingLoads = ConcurrentHashMap<Int, SoundPool.OnLoadCompleteListener>()

    /**
     * When the code is not yet in loadedSounds, this call only starts loading. It does not play
     * the sound itself.
     */
    fun playEffect(path: String, code: Int, volume: Float, loop: Boolean) {
        val loadId = loadedSounds[code]
        if (loadId == null) {
            // The returned sample id is the key used to route the load-complete callback.
            val id = soundPool.load(path, 1)
            LogUtils.debugFormat("Agora-Live", "load effects result[$id]")
            // SoundPool keeps one load listener, so it hands each completed load to that load's own listener.
            pendingLoads[id] = SoundLoadCompleteListener(id, volume, loop, this, code)
            soundPool.setOnLoadCompleteListener { pool, sampleId, status ->
                pendingLoads.remove(sampleId)?.onLoadComplete(pool, sampleId, status)
            }
        } else {
            val loadState = loadId.first
            // In SoundPool, a loop of -1 repeats forever and 0 plays once. A streamId of 0 means
            // playback failed, so the earlier stream id is kept.
            val streamId = soundPool.play(loadState, volume, volume, 1, if (loop) -1 else 0, 1f)
            if (streamId != 0) {
                loadedSounds[code] = Pair(loadState, streamId)
            }
        }
    }

    fun stopEffect(code: Int) {
        // A code of -1 stops the stored stream of every code. Only the last stream per code is
        // tracked.
        if (code == -1) {
            loadedSounds.forEach {
                soundPool.stop(it.value.second)
            }
        } else {
            val loadState = loadedSounds[code]
            if (loadState != null) {
                soundPool.stop(loadState.second)
            }
        }
    }

    private object SoundIdMapFactory  : () -> MutableMap<Int, Pair<Int, Int>> {
        override fun invoke(): MutableMap<Int, Pair<Int, Int>> {
            return mutableMapOf()
        }
    }
}
