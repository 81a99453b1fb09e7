// Stand-in for ByteRTC (not the real library): remote audio state.
package com.ss.bytertc.engine.data;

public enum RemoteAudioState {
    REMOTE_AUDIO_STATE_DECODING;
}
