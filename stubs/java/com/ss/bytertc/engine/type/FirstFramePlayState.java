// Stand-in for ByteRTC (not the real library): first frame play state (never reported here).
package com.ss.bytertc.engine.type;

public enum FirstFramePlayState {
    ;
}
