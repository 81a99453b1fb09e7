/*
 * Reports onAnimationStart to the listener it is invoked with and names the SvgaRenderEngine given
 * at construction as the source; that engine creates one in startAnimation once parsing is done.
 */
package app.eva;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.peldanex.player.render.RenderViewListener;

import kotlin.Unit;

import app.common.function.Function1;

public final class SvgaStartNotifier extends Lambda implements Function1 {
    public SvgaStartNotifier(SvgaRenderEngine svgaRenderEngine) {
        super(1);
        this.view = svgaRenderEngine;
    }

    public final SvgaRenderEngine view;

    @Override
    public Object invoke(Object listener) {
        Intrinsics.checkNotNullParameter((RenderViewListener) listener, "it");
        ((RenderViewListener) listener).onAnimationStart(this.view);
        return Unit.INSTANCE;
    }
}
