/*
 * Shared stateless callback that PagRenderEngine dispatches when a .pag asset cannot be loaded; it
 * reports error code 1 with a fixed parse-failure message.
 */
package app.eva;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.peldanex.player.render.RenderViewListener;

import kotlin.Unit;

import app.common.function.Function1;

public final class PagAssetErrorNotifier extends Lambda implements Function1 {
    public static final PagAssetErrorNotifier INSTANCE = new PagAssetErrorNotifier();

    public PagAssetErrorNotifier() {
        super(1);
    }

    @Override
    public Object invoke(Object listener) {
        // The cast fails for any argument that is not a RenderViewListener.
        Intrinsics.checkNotNullParameter((RenderViewListener) listener, "it");
        ((RenderViewListener) listener).onAnimationError(1, "解析失败");
        return Unit.INSTANCE;
    }
}
