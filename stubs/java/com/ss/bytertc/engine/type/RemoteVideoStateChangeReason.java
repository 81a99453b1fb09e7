// Stand-in for ByteRTC (not the real library): reason for a remote video state change.
package com.ss.bytertc.engine.type;

public enum RemoteVideoStateChangeReason {
    REMOTE_VIDEO_STATE_CHANGE_REASON_LOCAL_MUTED,
    REMOTE_VIDEO_STATE_CHANGE_REASON_LOCAL_UNMUTED,
    REMOTE_VIDEO_STATE_CHANGE_REASON_REMOTE_MUTED,
    REMOTE_VIDEO_STATE_CHANGE_REASON_REMOTE_UNMUTED;
}
