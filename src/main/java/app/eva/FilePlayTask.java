/*
 * File counterpart of AssetPlayTask: when invoked, it plays info.file on the engine's view as it
 * is at that moment, and does nothing if the view has been cleared. startAnimation creates it when
 * the VideoInfo holds a File.
 */
package app.eva;

import com.yy.yyeva.view.EvaAnimViewV3;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FilePlayTask extends Lambda<Unit> implements Function0<Unit> {
    public final EvaRenderEngine.VideoInfo info;
    public final EvaRenderEngine engine;

    public FilePlayTask(EvaRenderEngine.VideoInfo videoInfo, EvaRenderEngine evaRenderEngine) {
        super(0);
        this.info = videoInfo;
        this.engine = evaRenderEngine;
    }

    @Override
    public final Unit invoke() {
        EvaAnimViewV3 animView = this.engine.animView;
        if (animView != null) {
            animView.startPlay(this.info.file);
        }
        return Unit.INSTANCE;
    }
}
