// Stand-in for ByteRTC (not the real library): audio route (never reported here).
package com.ss.bytertc.engine.data;

public enum AudioRoute {
    ;
}
