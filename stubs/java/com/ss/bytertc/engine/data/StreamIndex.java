// Stand-in for ByteRTC (not the real library): which local stream a call is for.
package com.ss.bytertc.engine.data;

public enum StreamIndex {
    STREAM_INDEX_MAIN;
}
