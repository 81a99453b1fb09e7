/*
 * Receives RTC engine callbacks, logs each one through AgoraCallbackLogger, and turns a subset
 * into numbered app events posted with EventDispatcher. Audio-mixing state changes are split by
 * mix id: ids from 100000 upward end as event 110, and lower ids map to event 111 with a status
 * code. Volume reports become AudioVolumeInfo arrays under event 101. Remote audio and video state
 * changes post events 104 to 109, keyed by a numeric user id parsed from the stream's string id,
 * which falls back to 0 when it is not an integer. Two connection states and one error code mute
 * local audio through AgoraLiveManager while EventDispatcher.appInitializer is set, and the
 * handler keeps no state of its own.
 */
package app.rtc2;

import app.bus.AppExecutors;
import app.rtc.AudioVolumeInfo;
import app.rtc.EventDispatcher;

import com.zenmelin.oao.manager.AgoraLiveManager;
import com.plugin.live.RTCLiveEngine;
import com.plugin.live.internal.logger.IEngineLogger;
import com.ss.bytertc.engine.RTCEngine;
import com.ss.bytertc.engine.RTCVideo;
import com.ss.bytertc.engine.data.AudioMixingError;
import com.ss.bytertc.engine.data.AudioMixingState;
import com.ss.bytertc.engine.data.AudioPropertiesInfo;
import com.ss.bytertc.engine.data.AudioRoute;
import com.ss.bytertc.engine.data.LocalAudioPropertiesInfo;
import com.ss.bytertc.engine.data.LocalAudioStreamError;
import com.ss.bytertc.engine.data.LocalAudioStreamState;
import com.ss.bytertc.engine.data.MuteState;
import com.ss.bytertc.engine.data.RemoteAudioPropertiesInfo;
import com.ss.bytertc.engine.data.RemoteAudioState;
import com.ss.bytertc.engine.data.RemoteAudioStateChangeReason;
import com.ss.bytertc.engine.data.RemoteStreamKey;
import com.ss.bytertc.engine.data.StreamIndex;
import com.ss.bytertc.engine.handler.IRTCVideoEventHandler;
import com.ss.bytertc.engine.type.EchoTestResult;
import com.ss.bytertc.engine.type.FirstFramePlayState;
import com.ss.bytertc.engine.type.FirstFrameSendState;
import com.ss.bytertc.engine.type.RemoteVideoState;
import com.ss.bytertc.engine.type.RemoteVideoStateChangeReason;
import com.ss.bytertc.engine.type.RtcUser;
import com.ss.bytertc.engine.utils.LogUtil;

import kotlin.text.StringsKt;

import rtclog.AgoraCallbackLogger;

import java.util.ArrayList;

import org.json.JSONObject;

public final class RtcEventHandler extends IRTCVideoEventHandler {
    @Override // com.ss.bytertc.engine.handler.IRTCVideoEventHandler
    public final void onActiveSpeaker(String roomId, String uid) {
        // All overrides except onConnectionStateChanged forward to the base handler before
        // logging. This callback is only logged and posts no app event.
        super.onActiveSpeaker(roomId, uid);
        String message = "onActiveSpeaker() called with: roomId = " + roomId + ", uid = " + uid;
        AgoraCallbackLogger.log(message);
    }

    @Override // com.ss.bytertc.engine.handler.IRTCVideoEventHandler
    public final void onAudioFramePlayStateChanged(String roomId, RtcUser rtcUser, FirstFramePlayState firstFramePlayState) {
        super.onAudioFramePlayStateChanged(roomId, rtcUser, firstFramePlayState);
        StringBuilder sb = new StringBuilder("onAudioFramePlayStateChanged() called with: roomId = ");
        sb.append(roomId);
        sb.append(", user = ");
        sb.append(rtcUser);
        sb.append(", state = ");
        sb.append(firstFramePlayState);
        AgoraCallbackLogger.log(sb.toString());
    }

    @Override // com.ss.bytertc.engine.handler.IRTCVideoEventHandler
    public final void onAudioFrameSendStateChanged(String roomId, RtcUser rtcUser, FirstFrameSendState firstFrameSendState) {
        super.onAudioFrameSendStateChanged(roomId, rtcUser, firstFrameSendState);
        StringBuilder sb = new StringBuilder("onAudioFrameSendStateChanged() called with: roomId = ");
        sb.append(roomId);
        sb.append(", user = ");
        sb.append(rtcUser);
        sb.append(", state = ");
        sb.append(firstFrameSendState);
        AgoraCallbackLogger.log(sb.toString());
    }

    @Override // com.ss.bytertc.engine.handler.IRTCVideoEventHandler
    public final void onAudioMixingPlayingProgress(int mixId, long progress) {
        super.onAudioMixingPlayingProgress(mixId, progress);
        // Progress is only logged, and no event reaches the app from here.
        String message = "onAudioMixingPlayingProgress() called with: mixId = " + mixId + ", progress = " + progress;
        AgoraCallbackLogger.log(message);
    }

    @Override // com.ss.bytertc.engine.handler.IRTCVideoEventHandler
    public final void onAudioMixingStateChanged(int mixId, AudioMixingState state, AudioMixingError error) {
        super.onAudioMixingStateChanged(mixId, state, error);
        // error.value() runs before any branch, so error must be non-null even for effect ids. The
        // description is used only in the non-effect log line.
        String errorDescription = RTCEngine.getErrorDescription(error.value());
        // mix ids from 100000 upwards are sound effects
        if (mixId >= 100000) {
            // Paused, stopped, finished and failed all post event 110 with the mix id, and any
            // other state posts nothing. In every case the method returns below, so effect ids
            // never reach event 111.
            if (state == AudioMixingState.AUDIO_MIXING_STATE_PAUSED || state == AudioMixingState.AUDIO_MIXING_STATE_STOPPED || state == AudioMixingState.AUDIO_MIXING_STATE_FINISHED || state == AudioMixingState.AUDIO_MIXING_STATE_FAILED) {
                String message = "byte engine method callback onAudioEffectFinished(" + mixId + ": Int)";
                AgoraCallbackLogger.log(message);
                EventDispatcher.post(110, Integer.valueOf(mixId));
            }
            // Logged for every effect callback, whether or not event 110 was posted.
            AgoraCallbackLogger.log("mixId >=100000 暂时认为是音效播放，不需要回调处理");
            return;
        }
        StringBuilder sb = new StringBuilder("agora method callback onAudioMixingStateChanged(");
        sb.append(state);
        sb.append(": Int, ");
        sb.append(error);
        sb.append(": Int, ");
        sb.append(errorDescription);
        sb.append(')');
        AgoraCallbackLogger.log(sb.toString());
        // The second argument is a status code and the third is the raw error value: playing 1,
        // paused 2, stopped and finished both 3, failed and PCM-disabled 4. For example, mix 12
        // finishing with error value 0 posts (111, 3, 0), and unlisted states post nothing.
        switch (state) {
            case AUDIO_MIXING_STATE_PLAYING:
                EventDispatcher.post(111, 1, Integer.valueOf(error.value()));
                break;
            case AUDIO_MIXING_STATE_PAUSED:
                EventDispatcher.post(111, 2, Integer.valueOf(error.value()));
                break;
            case AUDIO_MIXING_STATE_STOPPED:
                EventDispatcher.post(111, 3, Integer.valueOf(error.value()));
                break;
            case AUDIO_MIXING_STATE_FINISHED:
                EventDispatcher.post(111, 3, Integer.valueOf(error.value()));
                break;
            case AUDIO_MIXING_STATE_FAILED:
            case AUDIO_MIXING_STATE_PCM_DISABLED:
                EventDispatcher.post(111, 4, Integer.valueOf(error.value()));
                break;
            default:
                break;
        }
    }

    @Override // com.ss.bytertc.engine.handler.IRTCVideoEventHandler
    public final void onAudioRouteChanged(AudioRoute route) {
        super.onAudioRouteChanged(route);
        StringBuilder sb = new StringBuilder("onAudioRouteChanged() called with: route = ");
        sb.append(route);
        AgoraCallbackLogger.log(sb.toString());
    }

    @Override // com.ss.bytertc.engine.handler.IRTCVideoEventHandler
    public final void onConnectionStateChanged(int state, int reason) {
        // Unlike the other overrides, this one does not call super. The reason is looked up as an
        // error code only to build the log message.
        String errorDescription = RTCEngine.getErrorDescription(reason);
        String message = "on connection state changed state:" + state + ",reason:" + reason + " msg:" + errorDescription;
        AgoraCallbackLogger.log(message);
        // Only states 1 and 7 act, muting local audio directly on the callback's thread, whereas
        // onError hands the same mute to AppExecutors.post.
        if (state == 1 || state == 7) {
            if (EventDispatcher.appInitializer != null) {
                AgoraLiveManager.getInstance().muteLocalAudio(true);
            }
        }
    }

    @Override // com.ss.bytertc.engine.handler.IRTCVideoEventHandler
    public final void onCreateRoomStateChanged(String roomId, int errorCode) {
        super.onCreateRoomStateChanged(roomId, errorCode);
        String message = "onCreateRoomStateChanged() called with: roomId = " + roomId + ", errorCode = " + errorCode;
        AgoraCallbackLogger.log(message);
    }

    @Override // com.ss.bytertc.engine.handler.IRTCVideoEventHandler
    public final void onEchoTestResult(EchoTestResult echoTestResult) {
        super.onEchoTestResult(echoTestResult);
        StringBuilder sb = new StringBuilder("onEchoTestResult() called with: result = ");
        sb.append(echoTestResult);
        AgoraCallbackLogger.log(sb.toString());
    }

    @Override // com.ss.bytertc.engine.handler.IRTCVideoEventHandler
    public final void onError(int errorCode) {
        super.onError(errorCode);
        // Uses RTCVideo's static description lookup, while the mixing and connection callbacks use
        // RTCEngine's.
        String errorDescription = RTCVideo.getErrorDescription(errorCode);
        String message = "byte engine emit error code:" + errorCode + " message:" + errorDescription;
        // Written at error level straight through the engine logger, skipping
        // AgoraCallbackLogger.log. It happens only when logging is enabled and a logger is set,
        // and null is passed as the throwable.
        if (AgoraCallbackLogger.enabled) {
            IEngineLogger engineLogger = AgoraCallbackLogger.logger;
            if (engineLogger != null) {
                engineLogger.e(message, null);
            }
        }
        // Only code -1084 triggers any work, and only while a listener is registered: local audio
        // is muted on the main thread, as the connection-state changes do.
        if (errorCode == -1084) {
            if (EventDispatcher.appInitializer != null) {
                AppExecutors.post(() -> AgoraLiveManager.getInstance().muteLocalAudio(true));
            }
        }
    }

    @Override // com.ss.bytertc.engine.handler.IRTCVideoEventHandler
    public final void onFirstLocalAudioFrame(StreamIndex streamIndex) {
        super.onFirstLocalAudioFrame(streamIndex);
        StringBuilder sb = new StringBuilder("onFirstLocalAudioFrame() called with: streamIndex = ");
        sb.append(streamIndex);
        AgoraCallbackLogger.log(sb.toString());
    }

    @Override // com.ss.bytertc.engine.handler.IRTCVideoEventHandler
    public final void onFirstPublicStreamAudioFrame(String publicStreamId) {
        super.onFirstPublicStreamAudioFrame(publicStreamId);
        StringBuilder sb = new StringBuilder("onFirstPublicStreamAudioFrame() called with: publicStreamId = ");
        sb.append(publicStreamId);
        AgoraCallbackLogger.log(sb.toString());
    }

    @Override // com.ss.bytertc.engine.handler.IRTCVideoEventHandler
    public final void onLocalAudioPropertiesReport(LocalAudioPropertiesInfo[] audioPropertiesInfos) {
        super.onLocalAudioPropertiesReport(audioPropertiesInfos);
        // Local reports are dropped, log line included, until RTCLiveEngine.initialized is true.
        // The remote report handler has no such gate.
        if (!RTCLiveEngine.initialized) {
            return;
        }
        StringBuilder sb = new StringBuilder("onLocalAudioPropertiesReport() called with: audioPropertiesInfos = ");
        // Appending an array logs its type and identity hash, not its entries.
        sb.append(audioPropertiesInfos);
        AgoraCallbackLogger.log(sb.toString());
        if (audioPropertiesInfos != null) {
            ArrayList arrayList = new ArrayList(audioPropertiesInfos.length);
            for (LocalAudioPropertiesInfo localAudioPropertiesInfo : audioPropertiesInfos) {
                // Each local entry gets uid 0, so a report with two entries posts two uid-0 items
                // in one array.
                arrayList.add(new AudioVolumeInfo(0, localAudioPropertiesInfo.audioPropertiesInfo.linearVolume));
            }
            // toArray with a zero-length typed array returns an AudioVolumeInfo[] of the list's
            // size, which is why the cast holds.
            Object[] array = arrayList.toArray(new AudioVolumeInfo[0]);
            AudioVolumeInfo[] audioVolumeInfoArr = (AudioVolumeInfo[]) array;
            if (audioVolumeInfoArr != null) {
                EventDispatcher.post(101, new Object[]{audioVolumeInfoArr});
            }
        }
    }

    @Override // com.ss.bytertc.engine.handler.IRTCVideoEventHandler
    public final void onLocalAudioStateChanged(LocalAudioStreamState state, LocalAudioStreamError error) {
        super.onLocalAudioStateChanged(state, error);
        StringBuilder sb = new StringBuilder("onLocalAudioStateChanged() called with: state = ");
        sb.append(state);
        sb.append(", error = ");
        sb.append(error);
        AgoraCallbackLogger.log(sb.toString());
    }

    @Override // com.ss.bytertc.engine.handler.IRTCVideoEventHandler
    public final void onLogReport(String logType, JSONObject logContent) {
        super.onLogReport(logType, logContent);
        StringBuilder sb = new StringBuilder("onLogReport() called with: logType = ");
        sb.append(logType);
        sb.append(", logContent = ");
        sb.append(logContent);
        AgoraCallbackLogger.log(sb.toString());
    }

    @Override // com.ss.bytertc.engine.handler.IRTCVideoEventHandler
    public final void onLoggerMessage(LogUtil.LogLevel level, String msg, Throwable throwable) {
        // The engine's own log output is echoed into the callback logger, and the throwable is
        // only stringified, not logged as an exception.
        super.onLoggerMessage(level, msg, throwable);
        StringBuilder sb = new StringBuilder("onLoggerMessage() called with: level = ");
        sb.append(level);
        sb.append(", msg = ");
        sb.append(msg);
        sb.append(", throwable = ");
        sb.append(throwable);
        AgoraCallbackLogger.log(sb.toString());
    }

    @Override // com.ss.bytertc.engine.handler.IRTCVideoEventHandler
    public final void onRemoteAudioPropertiesReport(RemoteAudioPropertiesInfo[] audioPropertiesInfos, int totalRemoteVolume) {
        AudioVolumeInfo[] audioVolumeInfoArr;
        super.onRemoteAudioPropertiesReport(audioPropertiesInfos, totalRemoteVolume);
        StringBuilder sb = new StringBuilder("onRemoteAudioPropertiesReport() called with: audioPropertiesInfos = ");
        sb.append(audioPropertiesInfos);
        sb.append(", totalRemoteVolume = ");
        sb.append(totalRemoteVolume);
        // Logged before any filtering, and totalRemoteVolume is used only here and never posted.
        AgoraCallbackLogger.log(sb.toString());
        if (audioPropertiesInfos != null) {
            ArrayList arrayList = new ArrayList(audioPropertiesInfos.length);
            for (RemoteAudioPropertiesInfo item : audioPropertiesInfos) {
                AudioPropertiesInfo audioPropertiesInfo = item.audioPropertiesInfo;
                String userId = item.streamKey.getUserId();
                // Ids that are not numeric or that overflow int parse to null and fall back to 0.
                // For example, "1234" gives 1234 and "abc" gives 0, so every non-numeric user
                // reports as uid 0.
                Integer parsedUid = StringsKt.toIntOrNull(userId);
                int intValue = parsedUid != null ? parsedUid.intValue() : 0;
                int linearVolume = audioPropertiesInfo.linearVolume;
                arrayList.add(new AudioVolumeInfo(intValue, linearVolume));
            }
            Object[] array = arrayList.toArray(new AudioVolumeInfo[0]);
            audioVolumeInfoArr = (AudioVolumeInfo[]) array;
        } else {
            audioVolumeInfoArr = null;
        }
        // Null only when the input array was null, and then nothing is posted. An empty input
        // still posts event 101 with an empty array.
        if (audioVolumeInfoArr != null) {
            EventDispatcher.post(101, new Object[]{audioVolumeInfoArr});
        }
    }

    @Override // com.ss.bytertc.engine.handler.IRTCVideoEventHandler
    public final void onRemoteAudioStateChanged(RemoteStreamKey key, RemoteAudioState state, RemoteAudioStateChangeReason reason) {
        super.onRemoteAudioStateChanged(key, state, reason);
        StringBuilder sb = new StringBuilder("byte engine method callback onRemoteAudioStateChanged(");
        sb.append(key);
        sb.append(": Int, ");
        sb.append(state);
        sb.append(": Int, ");
        sb.append(reason);
        sb.append(": Int)");
        AgoraCallbackLogger.log(sb.toString());
        // Decoding posts 104 with the parsed uid. The reason check below runs independently, so
        // one callback can post both 104 and either 105 (muted, true) or 106 (unmuted, false).
        if (state == RemoteAudioState.REMOTE_AUDIO_STATE_DECODING) {
            String userId = key.getUserId();
            Integer parsedUid = StringsKt.toIntOrNull(userId);
            EventDispatcher.post(104, Integer.valueOf(parsedUid != null ? parsedUid.intValue() : 0));
        }
        if (reason == RemoteAudioStateChangeReason.REMOTE_AUDIO_STATE_CHANGE_REASON_REMOTE_MUTED) {
            String userId2 = key.getUserId();
            Integer parsedUid2 = StringsKt.toIntOrNull(userId2);
            EventDispatcher.post(105, Integer.valueOf(parsedUid2 != null ? parsedUid2.intValue() : 0), Boolean.TRUE);
        } else if (reason == RemoteAudioStateChangeReason.REMOTE_AUDIO_STATE_CHANGE_REASON_REMOTE_UNMUTED) {
            String userId3 = key.getUserId();
            Integer parsedUid3 = StringsKt.toIntOrNull(userId3);
            EventDispatcher.post(106, Integer.valueOf(parsedUid3 != null ? parsedUid3.intValue() : 0), Boolean.FALSE);
        }
    }

    @Override // com.ss.bytertc.engine.handler.IRTCVideoEventHandler
    public final void onRemoteVideoStateChanged(RemoteStreamKey key, RemoteVideoState state, RemoteVideoStateChangeReason reason) {
        super.onRemoteVideoStateChanged(key, state, reason);
        StringBuilder sb = new StringBuilder("byte engine method callback onRemoteVideoStateChanged(");
        sb.append(key);
        sb.append(": Int, ");
        sb.append(state);
        sb.append(": Int, ");
        sb.append(reason);
        sb.append(": Int)");
        AgoraCallbackLogger.log(sb.toString());
        // Video follows the same scheme: decoding sends 107, the remote-muted reason sends 108 with
        // true, and remote-unmuted sends 109 with false. Both checks can fire in one callback.
        if (state == RemoteVideoState.REMOTE_VIDEO_STATE_DECODING) {
            String userId = key.getUserId();
            Integer parsedUid = StringsKt.toIntOrNull(userId);
            EventDispatcher.post(107, Integer.valueOf(parsedUid != null ? parsedUid.intValue() : 0));
        }
        if (reason == RemoteVideoStateChangeReason.REMOTE_VIDEO_STATE_CHANGE_REASON_REMOTE_MUTED) {
            String userId2 = key.getUserId();
            Integer parsedUid2 = StringsKt.toIntOrNull(userId2);
            EventDispatcher.post(108, Integer.valueOf(parsedUid2 != null ? parsedUid2.intValue() : 0), Boolean.TRUE);
        } else if (reason == RemoteVideoStateChangeReason.REMOTE_VIDEO_STATE_CHANGE_REASON_REMOTE_UNMUTED) {
            String userId3 = key.getUserId();
            Integer parsedUid3 = StringsKt.toIntOrNull(userId3);
            EventDispatcher.post(109, Integer.valueOf(parsedUid3 != null ? parsedUid3.intValue() : 0), Boolean.FALSE);
        }
    }

    @Override // com.ss.bytertc.engine.handler.IRTCVideoEventHandler
    public final void onUserMuteAudio(String roomId, String uid, MuteState muteState) {
        super.onUserMuteAudio(roomId, uid, muteState);
        // Mute changes here are only logged. App mute events come from the reason checks in
        // onRemoteAudioStateChanged instead.
        String message = "onUserMuteAudio() called with: room_id = " + roomId + ", uid = " + uid + ", muteState = " + muteState;
        AgoraCallbackLogger.log(message);
    }

    @Override // com.ss.bytertc.engine.handler.IRTCVideoEventHandler
    public final void onUserStartAudioCapture(String roomId, String uid) {
        super.onUserStartAudioCapture(roomId, uid);
        StringBuilder sb = new StringBuilder("onUserStartAudioCapture() called with: roomId = ");
        sb.append(roomId);
        sb.append(", uid = ");
        sb.append(uid);
        AgoraCallbackLogger.log(sb.toString());
    }

    @Override // com.ss.bytertc.engine.handler.IRTCVideoEventHandler
    public final void onUserStopAudioCapture(String roomId, String uid) {
        super.onUserStopAudioCapture(roomId, uid);
        StringBuilder sb = new StringBuilder("onUserStopAudioCapture() called with: roomId = ");
        sb.append(roomId);
        sb.append(", uid = ");
        sb.append(uid);
        AgoraCallbackLogger.log(sb.toString());
    }

    @Override // com.ss.bytertc.engine.handler.IRTCVideoEventHandler
    public final void onWarning(int warnCode) {
        super.onWarning(warnCode);
        String errorDescription = RTCVideo.getErrorDescription(warnCode);
        // Looked up in the same error-description table as onError, then written at warn level
        // only when logging is enabled and a logger exists. No app event follows a warning.
        String message = "byte engine emit warning code:" + warnCode + " message:" + errorDescription;
        if (AgoraCallbackLogger.enabled) {
            IEngineLogger engineLogger = AgoraCallbackLogger.logger;
            if (engineLogger != null) {
                engineLogger.w(message);
            }
        }
    }
}
