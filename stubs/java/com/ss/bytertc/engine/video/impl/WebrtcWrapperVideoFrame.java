// Stand-in for ByteRTC (not the real library): no frame buffers; the posted release does nothing.
package com.ss.bytertc.engine.video.impl;

public class WebrtcWrapperVideoFrame {
    public static void b(WebrtcWrapperVideoFrame frame) {
    }
}
