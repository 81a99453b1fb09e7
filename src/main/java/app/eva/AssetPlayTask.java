/*
 * Starts an asset-based video on the engine's current view when invoked.
 * EvaRenderEngine.startAnimation builds it with the view's AssetManager and the VideoInfo, then
 * hands it to MessageUtils.runTask. The view is read at invocation, so if it was cleared in the
 * meantime nothing plays.
 */
package app.eva;

import android.content.res.AssetManager;

import com.yy.yyeva.view.EvaAnimViewV3;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class AssetPlayTask extends Lambda<Unit> implements Function0<Unit> {
    public final AssetManager assets;
    public final EvaRenderEngine.VideoInfo info;
    public final EvaRenderEngine engine;

    public AssetPlayTask(AssetManager assetManager, EvaRenderEngine.VideoInfo videoInfo, EvaRenderEngine evaRenderEngine) {
        super(0);
        this.assets = assetManager;
        this.info = videoInfo;
        this.engine = evaRenderEngine;
    }

    @Override
    public final Unit invoke() {
        EvaAnimViewV3 animView = this.engine.animView;
        if (animView != null) {
            animView.startPlay(this.assets, this.info.path);
        }
        return Unit.INSTANCE;
    }
}
