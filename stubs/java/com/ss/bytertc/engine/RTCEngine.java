// Stand-in for ByteRTC (not the real library): error text lookup.
package com.ss.bytertc.engine;

public class RTCEngine {
    public static String getErrorDescription(int code) {
        return "stand-in RTC code " + code;
    }
}
