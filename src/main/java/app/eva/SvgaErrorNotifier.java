/*
 * Reports error code 1, with the message given at construction, to the RenderViewListener it is
 * invoked with; SvgaRenderEngine.showError creates a new one for each error.
 */
package app.eva;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.peldanex.player.render.RenderViewListener;

import kotlin.Unit;

import app.common.function.Function1;

public final class SvgaErrorNotifier extends Lambda implements Function1 {
    public final String message;

    public SvgaErrorNotifier(String message) {
        super(1);
        this.message = message;
    }

    @Override
    public Object invoke(Object listener) {
        Intrinsics.checkNotNullParameter((RenderViewListener) listener, "it");
        ((RenderViewListener) listener).onAnimationError(1, this.message);
        return Unit.INSTANCE;
    }
}
