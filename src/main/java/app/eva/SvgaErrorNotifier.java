package app.eva;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.peldanex.player.render.RenderViewListener;

import kotlin.Unit;

import app.common.function.Function1;

/**
 * Carries a per-call message and reports it with error code 1.
 */
public final class SvgaErrorNotifier extends Lambda implements Function1 {
    public final String message;

    public SvgaErrorNotifier(String message) {
        super(1);
        this.message = message;
    }

    @Override
    public Object invoke(Object p1) {
        Intrinsics.checkNotNullParameter((RenderViewListener) p1, "it");
        ((RenderViewListener) p1).onAnimationError(1, this.message);
        return Unit.INSTANCE;
    }
}
