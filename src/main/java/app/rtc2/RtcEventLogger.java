/*
 * Logs each room callback it overrides through AgoraCallbackLogger, one line per call naming the
 * method and its arguments, and does nothing else. It is the base class of RtcEngineEventHandler.
 * Of the callbacks logged here, only onUserPublishStream can be overridden, so a subclass adds
 * behavior there and calls super to keep the log line. Arguments are joined by string
 * concatenation, so each SDK object appears as its toString text and a null argument appears as
 * null.
 */
package app.rtc2;

import com.ss.bytertc.engine.RTCStream;
import com.ss.bytertc.engine.SubscribeConfig;
import com.ss.bytertc.engine.UserInfo;
import com.ss.bytertc.engine.data.AVSyncState;
import com.ss.bytertc.engine.handler.IRTCRoomEventHandler;
import com.ss.bytertc.engine.type.LocalStreamStats;
import com.ss.bytertc.engine.type.MediaStreamType;
import com.ss.bytertc.engine.type.RTCRoomStats;
import com.ss.bytertc.engine.type.RemoteStreamStats;
import com.ss.bytertc.engine.type.StreamRemoveReason;

import java.nio.ByteBuffer;

import rtclog.AgoraCallbackLogger;

/**
 * Not final, so it can be subclassed; callbacks it does not override keep IRTCRoomEventHandler's
 * own behavior.
 */
public class RtcEventLogger extends IRTCRoomEventHandler {

    @Override
    public final void onAVSyncStateChange(AVSyncState state) {
        AgoraCallbackLogger.log("onAVSyncStateChange() called with: state = " + state);
    }

    @Override
    public final void onLeaveRoom(RTCRoomStats stats) {
        AgoraCallbackLogger.log("onLeaveRoom() called with: stats = " + stats);
    }

    /**
     * Stats callbacks write one line per report and post nothing.
     */
    @Override
    public final void onLocalStreamStats(LocalStreamStats streamStats) {
        AgoraCallbackLogger.log("onLocalStreamStats() called with: stats = " + streamStats);
    }

    @Override
    public final void onRemoteStreamStats(RemoteStreamStats streamStats) {
        AgoraCallbackLogger.log("onRemoteStreamStats() called with: stats = " + streamStats);
    }

    /**
     * A ByteBuffer prints its position, limit and capacity, not its bytes, so binary message
     * content does not reach the log.
     */
    @Override
    public final void onRoomBinaryMessageReceived(String uid, ByteBuffer message) {
        AgoraCallbackLogger.log("onRoomBinaryMessageReceived() called with: uid = " + uid + ", message = " + message);
    }

    @Override
    public final void onRoomMessageReceived(String uid, String message) {
        // Text messages are logged in full, together with the sender uid.
        AgoraCallbackLogger.log("onRoomMessageReceived() called with: uid = " + uid + ", message = " + message);
    }

    /**
     * The error code is logged as a raw int with no description lookup, unlike onRoomError in
     * RtcEngineEventHandler.
     */
    @Override
    public final void onRoomMessageSendResult(long msgid, int error) {
        AgoraCallbackLogger.log("onRoomMessageSendResult() called with: msgid = " + msgid + ", error = " + error);
    }

    @Override
    public final void onRoomStats(RTCRoomStats stats) {
        AgoraCallbackLogger.log("onRoomStats() called with: stats = " + stats);
    }

    @Override
    public final void onStreamAdd(RTCStream stream) {
        AgoraCallbackLogger.log("onStreamAdd() called with: stream = " + stream);
    }

    @Override
    public final void onStreamPublishSuccess(String userId, boolean isScreen) {
        AgoraCallbackLogger.log("onStreamPublishSuccess() called with: uid = " + userId + ", isScreen = " + isScreen);
    }

    @Override
    public final void onStreamRemove(RTCStream stream, StreamRemoveReason reason) {
        AgoraCallbackLogger.log("onStreamRemove() called with: stream = " + stream + ", reason = " + reason);
    }

    /**
     * Stream state changes are only logged; the room state callback with the same arguments is
     * handled in RtcEngineEventHandler.
     */
    @Override
    public final void onStreamStateChanged(String roomId, String uid, int state, String extraInfo) {
        AgoraCallbackLogger.log("onStreamStateChanged() called with: roomId = " + roomId + ", uid = " + uid + ", state = " + state + ", extraInfo = " + extraInfo);
    }

    @Override
    public final void onStreamSubscribed(int stateCode, String userId, SubscribeConfig info) {
        AgoraCallbackLogger.log("onStreamSubscribed() called with: stateCode = " + stateCode + ", userId = " + userId + ", info = " + info);
    }

    @Override
    public final void onUserBinaryMessageReceived(String uid, ByteBuffer message) {
        AgoraCallbackLogger.log("onUserBinaryMessageReceived() called with: uid = " + uid + ", message = " + message);
    }

    /**
     * Remote joins and leaves only log; no dispatcher event is posted for them.
     */
    @Override
    public final void onUserJoined(UserInfo userInfo, int elapsed) {
        AgoraCallbackLogger.log("onUserJoined() called with: userInfo = " + userInfo + ", elapsed = " + elapsed);
    }

    @Override
    public final void onUserLeave(String uid, int reason) {
        AgoraCallbackLogger.log("onUserLeave() called with: uid = " + uid + ", reason = " + reason);
    }

    @Override
    public final void onUserMessageReceived(String uid, String message) {
        AgoraCallbackLogger.log("onUserMessageReceived() called with: uid = " + uid + ", message = " + message);
    }

    @Override
    public final void onUserMessageSendResult(long msgid, int error) {
        AgoraCallbackLogger.log("onUserMessageSendResult() called with: msgid = " + msgid + ", error = " + error);
    }

    @Override
    public final void onUserPublishScreen(String uid, MediaStreamType type) {
        AgoraCallbackLogger.log("onUserPublishScreen() called with: uid = " + uid + ", type = " + type);

    }

    /**
     * Left non-final so that RtcEngineEventHandler can post its audio-publish event after this
     * line is logged through super.
     */
    @Override
    public void onUserPublishStream(String uid, MediaStreamType type) {
        AgoraCallbackLogger.log("onUserPublishStream() called with: uid = " + uid + ", type = " + type);
        
    }

    /**
     * Screen unpublish is logged here, while stream unpublish goes to
     * RtcEngineEventHandler.onUserUnpublishStream, which writes no log line.
     */
    @Override
    public final void onUserUnpublishScreen(String uid, MediaStreamType type, StreamRemoveReason reason) {
        AgoraCallbackLogger.log("onUserUnpublishScreen() called with: uid = " + uid + ", type = " + type + ", reason = " + reason);
    }
}
