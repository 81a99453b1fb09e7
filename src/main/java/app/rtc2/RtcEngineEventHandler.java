/*
 * Receives room callbacks from the ByteRTC engine and turns the ones the app reacts to into
 * numbered events on EventDispatcher, each with an Object array payload. Network quality becomes a
 * three-level value, and room join states become join or rejoin events keyed by room id and
 * numeric uid. Audio publish and unpublish become per-user events. Errors and warnings are logged,
 * and two error codes, or a rejoin by the user matching RTCLiveEngine.engineState, also mute local
 * audio through AgoraLiveManager. RtcEventLogger logs the callbacks it overrides.
 */
package app.rtc2;

import app.rtc.EventDispatcher;

import com.zenmelin.oao.manager.AgoraLiveManager;
import com.plugin.live.RTCLiveEngine;
import com.plugin.live.internal.logger.IEngineLogger;
import com.ss.bytertc.engine.RTCEngine;
import com.ss.bytertc.engine.RTCVideo;
import com.ss.bytertc.engine.type.MediaStreamType;
import com.ss.bytertc.engine.type.NetworkQualityStats;
import com.ss.bytertc.engine.type.StreamRemoveReason;

import kotlin.text.StringsKt;

import org.json.JSONObject;

import app.bus.AppExecutors;


import rtclog.AgoraCallbackLogger;

public final class RtcEngineEventHandler extends RtcEventLogger {

    @Override
    public final void onNetworkQuality(
            NetworkQualityStats localQuality, NetworkQualityStats[] remoteQuality) {
        super.onNetworkQuality(localQuality, remoteQuality);
        // Null local stats end the method after the parent call, so no event is posted.
        if (localQuality == null) return;

        // Collapse the receive quality into three levels
        int quality = 1;
        // Any rxQuality outside 3 through 6 keeps level 1; for example rxQuality 3 gives 2, and
        // rxQuality 5 gives 3.
        final int rxQuality = localQuality.rxQuality;
        if (rxQuality == 3) {
            quality = 2;
        } else if (rxQuality == 4 || rxQuality == 5 || rxQuality == 6) {
            quality = 3;
        }

        // The payload is a one-element array holding the level.
        EventDispatcher.post(102, new Object[]{quality});
    }

    @Override
    public final void onAudioStreamBanned(String uid, boolean isOn) {}

    @Override
    public final void onRoomError(int errorCode) {
        // The description is looked up and the message built even when logging is disabled,
        // because the enabled check comes afterwards.
        final String description = RTCVideo.getErrorDescription(errorCode);
        final String message = "byte engine emit error code:" + errorCode + " message:" + description;
        if (AgoraCallbackLogger.enabled) {
            IEngineLogger logger = AgoraCallbackLogger.logger;
            if (logger != null) {
                logger.e(message, null);
            }
        }
        // Only these two codes also mute local audio on the main thread, and only while a
        // dispatcher listener is registered, as the connection-state changes do. Every other
        // error is just logged.
        if (errorCode == -1084 || errorCode == 131) {
            if (EventDispatcher.appInitializer != null) {
                // Unlike the rejoin path in onRoomStateChanged, which calls muteLocalAudio
                // directly on the callback thread, this path posts it through AppExecutors.
                AppExecutors.post(() -> AgoraLiveManager.getInstance().muteLocalAudio(true));
            }
        }
    }

    @Override
    public final void onRoomWarning(int warning) {
        // Warnings are only logged, at warning level, and never trigger a mute.
        final String description = RTCVideo.getErrorDescription(warning);
        final String message = "byte engine emit warning code:" + warning + " message:" + description;
        if (AgoraCallbackLogger.enabled) {
            IEngineLogger logger = AgoraCallbackLogger.logger;
            if (logger != null) {
                logger.w(message);
            }
        }
    }

    @Override
    public final void onRoomStateChanged(String roomId, String uid, int state, String extraInfo) {
        try {
            AgoraCallbackLogger.log("byte engine method callback  onRejoinChannelSuccess(" + roomId + ": String, " + uid + ": Int, " + state + ": Int," + extraInfo + ":String)");
            // A null room id or user id ends the callback after the log line.
            if (roomId == null) return;
            if (uid == null) return;

            // Only state 0 is handled; any other state is logged with its error description, and
            // nothing is posted.
            if (state == 0) {
                // A null extraInfo is read as an empty object, so joinType falls back to 0 and
                // elapsed to -9900. Malformed JSON throws JSONException, which the catch rethrows
                // unchanged.
                JSONObject object = new JSONObject(extraInfo == null ? "{}" : extraInfo);
                int joinType = object.optInt("joinType", 0);
                int elapsed = object.optInt("elapsed", -9900);
                // joinType 0 always posts FALSE. joinType 1 posts TRUE only when elapsed was
                // absent: for example {"joinType":1} gives TRUE and {"joinType":1,"elapsed":120}
                // gives FALSE. Other joinType values post nothing.
                if (joinType == 0) {
                    // Integer.parseInt needs a decimal uid, as RtcEngineWrapper.joinChannel sends;
                    // a non-numeric uid throws NumberFormatException out through the catch.
                    EventDispatcher.post(100, new Object[]{Boolean.FALSE, roomId, Integer.parseInt(uid)});
                } else if (joinType == 1) {
                    // The local mute applies only when the uid equals the decimal text of
                    // RTCLiveEngine.engineState; the event below is posted either way.
                    if (String.valueOf(RTCLiveEngine.engineState).equals(uid)) {
                        AgoraCallbackLogger.log("byte engine method callback  onRejoinChannelSuccess(mute yourself!)" );
                        if (EventDispatcher.appInitializer != null) {
                            AgoraLiveManager.getInstance().muteLocalAudio(true);
                        }
                    }
                    if (elapsed == -9900) {
                        EventDispatcher.post(100, new Object[]{Boolean.TRUE, roomId, Integer.parseInt(uid)});
                    } else {
                        EventDispatcher.post(100, new Object[]{Boolean.FALSE, roomId, Integer.parseInt(uid)});
                    }
                }
            } else {
                AgoraCallbackLogger.log("byte engine error onRoomStateChanged=>" + RTCEngine.getErrorDescription(state));
            }
        } catch (Throwable thrown) {
            // rethrow never returns. The throw only lets the compiler see the catch as exiting, so
            // checked exceptions such as JSONException escape undeclared.
            throw rethrow(thrown);
        }
    }

    @Override
    public final void onTokenWillExpire() {}

    @Override
    public final void onUserPublishStream(String uid, MediaStreamType type) {
        super.onUserPublishStream(uid, type);
        if (type == MediaStreamType.RTC_MEDIA_STREAM_TYPE_AUDIO) {
            // A null or non-numeric uid becomes 0: for example "42" gives 42 and "abc" gives 0.
            // Only audio streams post, with FALSE as the flag.
            Integer parsed = uid != null ? StringsKt.toIntOrNull(uid) : null;
            int userId = parsed != null ? parsed : 0;
            EventDispatcher.post(106, new Object[]{userId, Boolean.FALSE});
        }
    }

    @Override
    public final void onUserUnpublishStream(String uid, MediaStreamType type,
                                            StreamRemoveReason reason) {
        if (type == MediaStreamType.RTC_MEDIA_STREAM_TYPE_AUDIO) {
            Integer parsed = StringsKt.toIntOrNull(uid);
            // Unpublish posts a different event id than publish and uses TRUE as its flag; the uid
            // falls back to 0 when it does not parse.
            EventDispatcher.post(105, new Object[]{parsed != null ? parsed.intValue() : 0, Boolean.TRUE});
        }
    }

    @Override
    public final void onVideoStreamBanned(String uid, boolean isOn) {}

    // Rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
