// Stand-in for ByteRTC (not the real library): room with no media; joining, leaving, visibility
// (role) and publishing (mute) are reported for the local user to the room handler on the main
// thread.
package com.ss.bytertc.engine;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ss.bytertc.engine.handler.IRTCRoomEventHandler;
import com.ss.bytertc.engine.type.MediaStreamType;
import com.ss.bytertc.engine.type.PauseResumeControlMediaType;
import com.ss.bytertc.engine.type.RTCRoomStats;
import com.ss.bytertc.engine.type.StreamRemoveReason;

public class RTCRoom {
    private static final String TAG = RTCVideo.TAG;
    /** Reason passed to onUserLeave when the user turns invisible. */
    private static final int LEAVE_REASON_SWITCH_TO_INVISIBLE = 2;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String roomId;
    private IRTCRoomEventHandler handler;
    private UserInfo localUser;

    RTCRoom(String roomId) {
        this.roomId = roomId;
    }

    public void setRTCRoomEventHandler(IRTCRoomEventHandler handler) {
        this.handler = handler;
    }

    /** Joins at once; onRoomStateChanged(state 0, first join) follows on the main thread. */
    public int joinRoom(String token, UserInfo userInfo, RTCRoomConfig config) {
        Log.d(TAG, "joinRoom " + roomId + " uid=" + userInfo.getUid());
        localUser = userInfo;
        final String uid = userInfo.getUid();
        report(h -> h.onRoomStateChanged(roomId, uid, 0, "{\"joinType\":0,\"elapsed\":0}"));
        return 0;
    }

    public void leaveRoom() {
        Log.d(TAG, "leaveRoom " + roomId);
        if (localUser == null) {
            return;
        }
        localUser = null;
        report(h -> h.onLeaveRoom(new RTCRoomStats()));
    }

    public void destroy() {
        Log.d(TAG, "destroy room " + roomId);
        localUser = null;
    }

    /** Visible users are hosts and hidden ones audience; each change is reported as join or leave. */
    public int setUserVisibility(boolean visible) {
        final UserInfo user = localUser;
        if (user == null) {
            return -1;
        }
        if (visible) {
            report(h -> h.onUserJoined(user, 0));
        } else {
            report(h -> h.onUserLeave(user.getUid(), LEAVE_REASON_SWITCH_TO_INVISIBLE));
        }
        return 0;
    }

    /** Publishing unmutes the local stream: onUserPublishStream follows for the local user. */
    public int publishStream(MediaStreamType type) {
        final UserInfo user = localUser;
        if (user == null) {
            return -1;
        }
        report(h -> h.onUserPublishStream(user.getUid(), type));
        return 0;
    }

    /** Unpublishing mutes the local stream: onUserUnpublishStream follows for the local user. */
    public int unpublishStream(MediaStreamType type) {
        final UserInfo user = localUser;
        if (user == null) {
            return -1;
        }
        report(h -> h.onUserUnpublishStream(user.getUid(), type, StreamRemoveReason.STREAM_REMOVE_REASON_UNPUBLISH));
        return 0;
    }

    public int resumeAllSubscribedStream(PauseResumeControlMediaType mediaType) {
        return 0;
    }

    private interface Report {
        void to(IRTCRoomEventHandler handler);
    }

    /** Delivers to the handler set at delivery time, so a handler removed meanwhile hears nothing. */
    private void report(Report report) {
        MAIN.post(() -> {
            IRTCRoomEventHandler h = handler;
            if (h != null) {
                report.to(h);
            }
        });
    }
}
