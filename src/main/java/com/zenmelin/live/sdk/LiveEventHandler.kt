/*
 * Routes engine callbacks to app code in two ways: a single LiveEngineListener hears a rejoin by
 * the local user, and a registry of LiveEngineEventHandler objects hears everything else. Entry
 * points turn each callback into a numeric code plus positional arguments, then doEventHandler
 * posts a main-thread task that calls the method matching that code on each handler.
 */
package com.zenmelin.live.sdk

import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import com.zenmelin.live.sdk.internal.logger.EngineLogger
import java.util.concurrent.ConcurrentHashMap

@Keep
object LiveEventHandler {
    internal var listener: LiveEngineListener? = null
    private val ui: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Used as a set keyed by handler with placeholder value 0, so adding a handler twice keeps one
     * entry. ConcurrentHashMap rejects null keys, so passing null to addEvent or removeEvent
     * throws NullPointerException.
     */
    private val eventHandlers: ConcurrentHashMap<LiveEngineEventHandler?, Int> by lazy {
        ConcurrentHashMap<LiveEngineEventHandler?, Int>()
    }

    @JvmStatic
    fun setLiveEngineListener(listener: LiveEngineListener?) {
        this.listener = listener
    }

    @JvmStatic
    fun addEvent(handler: LiveEngineEventHandler?) {
        eventHandlers[handler] = 0
    }

    @JvmStatic
    fun removeEvent(handler: LiveEngineEventHandler?) {
        eventHandlers
                .takeIf { it.containsKey(handler) }
                ?.remove(handler)
    }

    @JvmStatic
    fun onRejoinChannelSuccess(channel: String, uid: Int) {
        // The listener fires only for the local uid, but handlers get every uid as
        // onJoinChannelSuccess with true first, so channel "a" and uid 7 arrive as (true, "a", 7).
        if (RTCLiveEngine.uid == uid) {
            EngineLogger.log("agora method callback  onRejoinChannelSuccess(mute yourself!)")
            listener?.onRejoinChannel()
        }
        doEventHandler(100, true, channel, uid)
    }

    @JvmStatic
    fun onAudioMixingStateChanged(state: Int, errorCode: Int) {
        doEventHandler(111, state, errorCode)
    }

    // Dispatches the event code to every registered handler on the main thread.
    internal fun doEventHandler(code: Int, vararg params: Any) {
        // Arguments are captured now, but handlers run later on the main looper. Iteration is
        // weakly consistent, so adding or removing handlers meanwhile does not throw
        // ConcurrentModificationException.
        ui.post {
            val iterator = eventHandlers.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.key == null) {
                    iterator.remove()
                    continue
                }
                val key: LiveEngineEventHandler? = next.key
                // Each code fixes its argument order and types, and a mismatch throws
                // ClassCastException on the main thread. Codes 107 to 111 reach only handlers that
                // implement the matching subinterface, and unknown codes are ignored.
                when (code) {
                    100 -> key?.onJoinChannelSuccess(params[0] as Boolean, params[1] as String, params[2] as Int)
                    101 -> key?.onAudioVolumeIndication(params[0] as Array<AudioVolumeInfo>)
                    102 -> key?.onNetworkQuality(params[0] as Int)
                    103 -> key?.onLastmileQuality(params[0] as Int)
                    104 -> key?.onUserAudioReceived(params[0] as Int)
                    105 -> key?.onUserMuteAudio(params[0] as Int, params[1] as Boolean)
                    106 -> key?.onUserMuteAudio(params[0] as Int, params[1] as Boolean)
                    107 -> (key as? LiveVideoEventHandler)?.onUserVideoReceived(params[0] as Int)
                    108 -> (key as? LiveVideoEventHandler)?.onUserMuteVideo(params[0] as Int, params[1] as Boolean)
                    109 -> (key as? LiveVideoEventHandler)?.onUserMuteVideo(params[0] as Int, params[1] as Boolean)
                    110 -> (key as? LiveEngineEventHandlerEx)?.onAudioEffectFinished(params[0] as Int)
                    111 -> (key as? LiveEngineEventHandlerEx)
                            ?.onAudioMixStateChanged(
                                    params[0] as Int,
                                    params[1] as Int
                            )
                    else -> {
                    }
                }
            }
        }
    }
}
