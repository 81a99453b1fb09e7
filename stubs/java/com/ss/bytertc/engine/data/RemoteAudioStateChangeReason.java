// Stand-in for ByteRTC (not the real library): reason for a remote audio state change.
package com.ss.bytertc.engine.data;

public enum RemoteAudioStateChangeReason {
    REMOTE_AUDIO_STATE_CHANGE_REASON_REMOTE_MUTED,
    REMOTE_AUDIO_STATE_CHANGE_REASON_REMOTE_UNMUTED;
}
