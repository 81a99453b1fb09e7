/*
 * Function object whose shared INSTANCE creates a new main-thread Handler each time it is invoked;
 * PagRenderEngine uses it to initialise its lazy UI handler.
 */
package app.eva;

import kotlin.jvm.internal.Lambda;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

public final class PagHandlerProvider extends Lambda implements Function0 {
    public static final PagHandlerProvider INSTANCE = new PagHandlerProvider();

    public PagHandlerProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new Handler(Looper.getMainLooper());
    }
}
