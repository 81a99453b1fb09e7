/*
 * Shared stateless callback that PagRenderEngine dispatches when a .pag file on disk cannot be
 * loaded; it reports error code 1 and a fixed parse-failure message to the listener it is invoked
 * with.
 */
package app.eva;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.peldanex.player.render.RenderViewListener;

import kotlin.Unit;

import app.common.function.Function1;

public final class PagFileErrorNotifier extends Lambda implements Function1 {
    public static final PagFileErrorNotifier INSTANCE = new PagFileErrorNotifier();

    public PagFileErrorNotifier() {
        super(1);
    }

    @Override
    public Object invoke(Object listener) {
        Intrinsics.checkNotNullParameter((RenderViewListener) listener, "it");
        ((RenderViewListener) listener).onAnimationError(1, "解析失败");
        return Unit.INSTANCE;
    }
}
