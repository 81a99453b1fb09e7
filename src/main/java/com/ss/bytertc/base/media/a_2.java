/*
 * Runnable that captures a listener, a surface object, a timestamp, a tag and a flag. When run, it
 * passes them to the static a method of either RTCSurfaceHelper's texture listener or its view
 * listener, chosen by type.
 */
package com.ss.bytertc.base.media;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class a_2 implements Runnable {
    public final int a;
    public final Object e;
    public final Object f;
    public final long b;
    public final String c;
    public final boolean d;

    /**
     * Arguments are stored as given. The listener and target must suit the type, because run casts
     * them and throws ClassCastException on a mismatch.
     */
    public a_2(Object listener, Object target, long timestamp, String tag, boolean flag, int type) {
        this.a = type;
        this.e = listener;
        this.f = target;
        this.b = timestamp;
        this.c = tag;
        this.d = flag;
    }

    @Override
    public final void run() {
        // a selects the listener kind: 0 for a SurfaceTexture listener, otherwise a Surface listener
        switch (this.a) {
            case 0:
                RTCSurfaceHelper.RTCSurfaceTextureListener.a((RTCSurfaceHelper.RTCSurfaceTextureListener) this.e, (SurfaceTexture) this.f, this.b, this.c, this.d);
                return;
            default:
                RTCSurfaceHelper.RTCSurfaceViewListener.a((RTCSurfaceHelper.RTCSurfaceViewListener) this.e, (Surface) this.f, this.b, this.c, this.d);
                return;
        }
    }
}
