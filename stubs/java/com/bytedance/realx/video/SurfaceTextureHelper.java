// Stand-in for RealX video (not the real library): no texture work; the posted callback does nothing.
package com.bytedance.realx.video;

public class SurfaceTextureHelper {
    public static void f(SurfaceTextureHelper helper, int value) {
    }
}
