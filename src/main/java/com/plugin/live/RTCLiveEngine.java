/*
 * Picks a real-time communication engine at runtime by probing which SDK classes can be loaded,
 * preferring Agora over ByteRTC, then initializes the chosen engine with the application context.
 * Probe results are cached in static nullable Booleans, so later create calls reuse the answer
 * instead of probing again. The class also forwards logger settings into AgoraCallbackLogger's
 * static fields, which makes them process-wide.
 */
package com.plugin.live;

import app.agora.AgoraRtcEngine;

import android.content.Context;

import androidx.annotation.Keep;

import app.rtc2.RtcEngineWrapper;

import com.plugin.live.internal.logger.IEngineLogger;
import com.ss.bytertc.engine.RTCVideo;

import app.rtc.engine.RtcEngine2;

import rtclog.AgoraCallbackLogger;

public final class RTCLiveEngine {
    public static final RTCLiveEngine INSTANCE = new RTCLiveEngine();
    /**
     * Overwritten on every create call, so getAppId returns the id passed most recently.
     */
    public static String appId = "";
    public static int engineState = 0;
    public static boolean initialized = false;
    /**
     * Null until create first probes Agora; after that it holds whether io.agora.rtc2.RtcEngine
     * could be loaded.
     */
    public static Boolean agoraAvailable = null;
    /**
     * Stays null until the ByteRTC probe runs, which happens only when Agora is absent.
     */
    public static Boolean byteRtcAvailable = null;

    public static String getAppId() {
        return appId;
    }

    @Keep
    public static final void enableLogger(boolean enabled) {
        AgoraCallbackLogger.enabled = enabled;
    }

    @Keep
    public static final void setLogger(IEngineLogger logger) {
        AgoraCallbackLogger.logger = logger;
    }

    /**
     * Creates an engine backed by Agora when its SDK is present, otherwise by ByteRTC;
     * returns null when neither is available.
     */
    @Keep
    public final RtcEngine2 create(Context context, String appId) {
        boolean byteRtcFound;
        boolean agoraFound;
        RTCLiveEngine.appId = appId;
        RtcEngine2 engine = null;
        Boolean cachedAgora = agoraAvailable;
        // A cached answer is used as is; when nothing is cached yet, this false is replaced by the
        // probe result below.
        boolean useAgora = cachedAgora != null ? cachedAgora.booleanValue() : false;
        if (agoraAvailable == null) {
            try {
                Class.forName("io.agora.rtc2.RtcEngine");
                agoraFound = true;
            } catch (Exception ignored) {
                agoraFound = false;
            }
            useAgora = agoraFound;
        }
        // Example: a first call without Agora stores false here, so a second call skips
        // Class.forName and goes straight to the ByteRTC branch.
        agoraAvailable = useAgora;
        if (useAgora) {
            engine = new AgoraRtcEngine();
        } else {
            Boolean cachedByteRtc = byteRtcAvailable;
            boolean useByteRtc = cachedByteRtc != null ? cachedByteRtc.booleanValue() : false;
            if (byteRtcAvailable == null) {
                try {
                    // Referencing the class loads the ByteRTC SDK class.
                    Class<?> probe = RTCVideo.class;
                    byteRtcFound = true;
                } catch (Exception ignored) {
                    byteRtcFound = false;
                }
                useByteRtc = byteRtcFound;
            }
            byteRtcAvailable = useByteRtc;
            if (useByteRtc) {
                engine = new RtcEngineWrapper();
            }
        }
        // When neither SDK is found, engine stays null, init is skipped and context is never
        // dereferenced, so create returns null.
        if (engine != null) {
            Context applicationContext = context.getApplicationContext();
            engine.init(applicationContext);
        }
        return engine;
    }
}
