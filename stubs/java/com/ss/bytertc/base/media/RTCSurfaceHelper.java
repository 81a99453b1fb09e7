// Stand-in for ByteRTC (not the real library): surface listeners whose posted callbacks do nothing.
package com.ss.bytertc.base.media;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class RTCSurfaceHelper {
    public static class RTCSurfaceTextureListener {
        public static void a(RTCSurfaceTextureListener listener, SurfaceTexture surfaceTexture, long timestamp,
                             String tag, boolean flag) {
        }
    }

    public static class RTCSurfaceViewListener {
        public static void a(RTCSurfaceViewListener listener, Surface surface, long timestamp, String tag,
                             boolean flag) {
        }
    }
}
