// Stand-in for ByteRTC (not the real library): audio/video sync state (never reported here).
package com.ss.bytertc.engine.data;

public enum AVSyncState {
    ;
}
