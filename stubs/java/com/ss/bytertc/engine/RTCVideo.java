// Stand-in for ByteRTC (not the real library): voice engine with no audio or video; it creates
// rooms that report the local user's events to their handlers.
package com.ss.bytertc.engine;

import android.content.Context;
import android.util.Log;

import com.ss.bytertc.engine.audio.IAudioMixingManager;
import com.ss.bytertc.engine.data.AudioMixingConfig;
import com.ss.bytertc.engine.data.AudioMixingType;
import com.ss.bytertc.engine.data.AudioPropertiesConfig;
import com.ss.bytertc.engine.data.StreamIndex;
import com.ss.bytertc.engine.handler.IRTCVideoEventHandler;

import org.json.JSONObject;

public class RTCVideo {
    static final String TAG = "ByteRTC-standin";

    private static RTCVideo instance;

    private IRTCVideoEventHandler handler;
    private final IAudioMixingManager audioMixingManager = new SilentMixingManager();

    private RTCVideo() {
    }

    /** Returns the one engine, creating it on the first call. */
    public static synchronized RTCVideo createRTCVideo(Context context, String appId, IRTCVideoEventHandler handler,
                                                       Object eglContext, JSONObject parameters) {
        // Later calls return the same engine and only swap in the new handler; context, appId,
        // eglContext and parameters are otherwise ignored.
        if (instance == null) {
            instance = new RTCVideo();
            Log.d(TAG, "createRTCVideo appId=" + appId);
        }
        instance.handler = handler;
        return instance;
    }

    public static synchronized void destroyRTCVideo() {
        Log.d(TAG, "destroyRTCVideo");
        instance = null;
    }

    /**
     * This stub returns fixed text, unlike the real SDK, which gives its version string.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }

    public static String getErrorDescription(int code) {
        return RTCEngine.getErrorDescription(code);
    }

    public void setRtcVideoEventHandler(IRTCVideoEventHandler handler) {
        this.handler = handler;
    }

    public RTCRoom createRTCRoom(String roomId) {
        Log.d(TAG, "createRTCRoom " + roomId);
        return new RTCRoom(roomId);
    }

    public IAudioMixingManager getAudioMixingManager() {
        return audioMixingManager;
    }

    public int enableEffectBeauty(boolean enable) {
        return 0;
    }

    public void enableAudioPropertiesReport(AudioPropertiesConfig config) {
    }

    /**
     * No device is opened, and no capture callback follows.
     */
    public void startAudioCapture() {
        Log.d(TAG, "startAudioCapture (no device)");
    }

    public void stopAudioCapture() {
        Log.d(TAG, "stopAudioCapture");
    }

    public void startVideoCapture() {
        Log.d(TAG, "startVideoCapture (no device)");
    }

    public void stopVideoCapture() {
        Log.d(TAG, "stopVideoCapture");
    }

    public void setPlaybackVolume(int volume) {
    }

    public void setCaptureVolume(StreamIndex index, int volume) {
    }

    /** Accepts mixing commands and plays nothing. */
    static final class SilentMixingManager implements IAudioMixingManager {
        @Override
        public void startAudioMixing(int mixId, String filePath, AudioMixingConfig config) {
            Log.d(TAG, "startAudioMixing " + mixId + " " + filePath + " (not played)");
        }

        @Override
        public void stopAudioMixing(int mixId) {
        }

        @Override
        public void pauseAudioMixing(int mixId) {
        }

        @Override
        public void resumeAudioMixing(int mixId) {
        }

        @Override
        public void setAudioMixingVolume(int mixId, int volume, AudioMixingType type) {
        }

        @Override
        public void setAudioMixingPosition(int mixId, int position) {
        }

        @Override
        public int getAudioMixingDuration(int mixId) {
            // This stub always returns 0, unlike the real manager, which gives the file's length
            // in milliseconds.
            return 0;
        }

        @Override
        public int getAudioMixingCurrentPosition(int mixId) {
            return 0;
        }
    }
}
