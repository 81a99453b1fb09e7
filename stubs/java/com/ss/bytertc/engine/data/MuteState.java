// Stand-in for ByteRTC (not the real library): mute state (never reported here).
package com.ss.bytertc.engine.data;

public enum MuteState {
    ;
}
