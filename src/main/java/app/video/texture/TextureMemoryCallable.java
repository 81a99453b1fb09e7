/*
 * Callable that runs one of two static helper calls on a stored texture memory helper and texture
 * memory, chosen by kind, and returns the result as an untyped Object. Kind 0 calls c; any other
 * kind calls d.
 */
package app.video.texture;

import com.bytedance.realx.video.memory.RXVideoTextureMemory;
import com.bytedance.realx.video.memory.helper.AndroidOpenGLTextureMemoryHelper;

import java.util.concurrent.Callable;

public final class TextureMemoryCallable implements Callable {
    public final int kind;
    public final AndroidOpenGLTextureMemoryHelper helper;
    public final RXVideoTextureMemory memory;

    public TextureMemoryCallable(AndroidOpenGLTextureMemoryHelper helper, RXVideoTextureMemory memory, int kind) {
        this.kind = kind;
        this.helper = helper;
        this.memory = memory;
    }

    @Override
    public final Object call() {
        // Nothing runs at construction; the helper call happens on whichever thread invokes call.
        int i = this.kind;
        RXVideoTextureMemory memory = this.memory;
        AndroidOpenGLTextureMemoryHelper helper = this.helper;
        switch (i) {
            case 0:
                return AndroidOpenGLTextureMemoryHelper.c(helper, memory);
            default:
                return AndroidOpenGLTextureMemoryHelper.d(helper, memory);
        }
    }
}
