// Stand-in for ByteRTC (not the real library): remote video state.
package com.ss.bytertc.engine.type;

public enum RemoteVideoState {
    REMOTE_VIDEO_STATE_DECODING;
}
