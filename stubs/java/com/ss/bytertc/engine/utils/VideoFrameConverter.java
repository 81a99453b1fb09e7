// Stand-in for ByteRTC (not the real library): no frame work; the posted callback does nothing.
package com.ss.bytertc.engine.utils;

public class VideoFrameConverter {
    public static void a(VideoFrameConverter converter, int value) {
    }
}
