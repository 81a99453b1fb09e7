// Stand-in for ByteRTC (not the real library): no video processing; the posted callback does nothing.
package com.ss.bytertc.engine.handler;

public class RTCVideoProcessor {
    public static void f(RTCVideoProcessor processor) {
    }
}
