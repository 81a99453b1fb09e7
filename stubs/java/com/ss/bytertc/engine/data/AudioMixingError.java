// Stand-in for ByteRTC (not the real library): audio mixing error (never reported here).
package com.ss.bytertc.engine.data;

public enum AudioMixingError {
    ;

    public int value() {
        return ordinal();
    }
}
