// Stand-in for RealX video (not the real library): no GL work; the queued calls return null.
package com.bytedance.realx.video.memory.helper;

import com.bytedance.realx.video.memory.RXVideoTextureMemory;

public class AndroidOpenGLTextureMemoryHelper {
    public static Object c(AndroidOpenGLTextureMemoryHelper helper, RXVideoTextureMemory memory) {
        return null;
    }

    public static Object d(AndroidOpenGLTextureMemoryHelper helper, RXVideoTextureMemory memory) {
        return null;
    }
}
