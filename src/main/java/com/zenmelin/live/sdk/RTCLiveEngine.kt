/*
 * Chooses an RTC backend at runtime by checking which SDK class can be loaded. Agora is tried
 * first, then ByteRTC, and the chosen engine is initialized with the application context. Each
 * check result is cached in a nullable flag, so later calls skip Class.forName. The object also
 * holds shared internal state (uid, appId, publish flags) and passes logging and event-handler
 * registration on to EngineLogger and LiveEventHandler.
 */
package com.zenmelin.live.sdk

import android.content.Context
import androidx.annotation.Keep

import com.zenmelin.live.sdk.agora.AgoraLiveEngine
import com.zenmelin.live.sdk.bytertc.ByteLiveEngine
import com.zenmelin.live.sdk.internal.LiveEngine
import com.zenmelin.live.sdk.internal.logger.EngineLogger
import com.zenmelin.live.sdk.internal.logger.IEngineLogger

/**
 * RTC SDK 封装
 */
@Keep
object RTCLiveEngine {

    /**
     * Null means not yet checked; after the first check it holds the cached result.
     */
    private var isAgoraEngineSupport: Boolean? = null

    private var isByteEngineSupport: Boolean? = null

    internal var uid = 0

    internal var appId = ""

    internal var localAudioPublish = false
    internal var localVideoPublish = false

    /**
     * 创建场景音视频
     */
    @Keep
    fun create(context: Context, appId: String): LiveEngine? {
        this.appId = appId
        // If both SDKs are present, Agora wins; if neither is, create returns null, but appId has
        // still been overwritten.
        val engine: LiveEngine? = if (isAgoraEngineSupport()) {
            AgoraLiveEngine()
        } else if (isByteEngineSupport()) {
            ByteLiveEngine()
        } else {
            null
        }
        // The application context is passed, so the engine does not keep the caller's Activity
        // context.
        engine?.init(context.applicationContext)
        return engine
    }

    @Keep
    @JvmStatic
    fun enableLogger(enable: Boolean) {
        EngineLogger.setEnabled(enable)
    }

    @Keep
    @JvmStatic
    fun setLogger(logger: IEngineLogger?) {
        EngineLogger.setLogger(logger)
    }

    @JvmStatic
    fun setUserInfo(uid: Int) {
        this.uid = uid
    }

    @JvmStatic
    fun addEvenHandler(handler: LiveEngineEventHandler?) {
        LiveEventHandler.addEvent(handler)
    }

    @JvmStatic
    fun removeEventHandler(handler: LiveEngineEventHandler?) {
        LiveEventHandler.removeEvent(handler)
    }

    @JvmStatic
    fun setLiveEngineListener(listener: LiveEngineListener?) {
        LiveEventHandler.setLiveEngineListener(listener)
    }

    private fun isAgoraEngineSupport(): Boolean {
        var flag = isAgoraEngineSupport ?: false
        if (isAgoraEngineSupport == null) {
            // ClassNotFoundException is an Exception, so a missing SDK caches false.
            try {
                Class.forName("io.agora.rtc.RtcEngine")
                flag = true
            } catch (e: Exception) {
                //ignore
            }
        }
        isAgoraEngineSupport = flag
        return flag
    }

    private fun isByteEngineSupport(): Boolean {
        var flag = isByteEngineSupport ?: false
        if (isByteEngineSupport == null) {
            try {
                Class.forName("com.ss.bytertc.engine.RTCVideo")
                flag = true
            } catch (e: Exception) {
                //ignore
            }
        }
        isByteEngineSupport = flag
        return flag
    }

}
