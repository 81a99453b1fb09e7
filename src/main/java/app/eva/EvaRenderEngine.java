/*
 * Plays EVA animation videos inside an anchor ViewGroup and reports their start and end to a
 * RenderViewListener. The expected order is setupRenderView to create and attach an EvaAnimViewV3,
 * then setAnimationPath to record a VideoInfo, then startAnimation, which queues an AssetPlayTask
 * or FilePlayTask through MessageUtils.runTask; clear undoes the setup. The view and the VideoInfo
 * are the shared state, both nullable, and methods that use the view check it for null first. The
 * engine registers itself as the view's IEvaAnimListener, so the view's start, complete and
 * failure callbacks come back here and are forwarded as onAnimationStart or onAnimationEnd.
 */
package app.eva;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peldanex.player.R;
import com.peldanex.player.render.IAERenderEngine;
import com.peldanex.player.render.RenderLogger;
import com.peldanex.player.render.RenderViewListener;
import com.yy.yyeva.EvaAnimConfig;
import com.yy.yyeva.inter.IEvaAnimListener;
import com.yy.yyeva.util.ScaleType;
import com.yy.yyeva.view.EvaAnimViewV3;

import concurrent.MessageUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import app.common.function.Function1;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;

public final class EvaRenderEngine implements IAERenderEngine, IEvaAnimListener {

    public RenderViewListener renderListener;

    /**
     * Built on the first getUiHandler call by MainHandlerFactory and reused afterwards; it posts
     * to the main looper.
     */
    public final Lazy uiHandler = LazyKt.lazy(MainHandlerFactory.INSTANCE);

    /**
     * Created by setupRenderView and set to null by clear; while it is null, playback, looping and
     * scaling calls do nothing.
     */
    public EvaAnimViewV3 animView;

    /**
     * Set by setAnimationPath only when the source is usable, cleared by clear, and read by
     * startAnimation.
     */
    public VideoInfo videoInfo;

    public EvaRenderEngine() {
    }

    @Override
    public RenderViewListener getRenderListener() {
        return this.renderListener;
    }

    @Override
    public Handler getUiHandler() {
        return (Handler) this.uiHandler.getValue();
    }

    @Override
    public boolean isAnimating() {
        EvaAnimViewV3 animView = this.animView;
        if (animView != null) {
            return animView.isRunning();
        }
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        // Re-registers this engine as listener. It pairs with onDetachedFromWindow, which removes
        // it so the view holds no engine reference while detached.
        EvaAnimViewV3 animView = this.animView;
        if (animView != null) {
            animView.setAnimListener(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        EvaAnimViewV3 animView = this.animView;
        if (animView != null) {
            animView.setAnimListener(null);
        }
    }

    /**
     * Logs the error type and message, then runs the completion path, so listeners get
     * onAnimationEnd for a failed playback just as for a finished one.
     */
    public void onFailed(int errorType, String errorMsg) {
        String msg = "EVA播放出现异常:errorType:" + errorType + "，errorMsg:" + errorMsg;
        Intrinsics.checkNotNullParameter(msg, "msg");
        RenderLogger.log(msg);
        onVideoComplete();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    public void onVideoComplete() {
        // Builds a one-argument callback that calls onAnimationEnd with this engine and passes it,
        // together with this engine, to IAERenderEngine's default dispatchListener.
        RenderLogger.INSTANCE.getClass();
        final class EndNotifier extends Lambda<Unit> implements Function1<RenderViewListener, Unit> {
            EndNotifier() {
                super(1);
            }

            @Override
            public Unit invoke(RenderViewListener listener) {
                Intrinsics.checkNotNullParameter(listener, "it");
                listener.onAnimationEnd(EvaRenderEngine.this);
                return Unit.INSTANCE;
            }
        }
        IAERenderEngine.DefaultImpls.dispatchListener(this, new EndNotifier());
    }

    public boolean onVideoConfigReady(EvaAnimConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        // Returns the IEvaAnimListener default's answer unchanged.
        return IEvaAnimListener.DefaultImpls.onVideoConfigReady(this, config);
    }

    public void onVideoDestroy() {
        RenderLogger.INSTANCE.getClass();
    }

    public void onVideoRender(int frame, EvaAnimConfig config) {
    }

    public void onVideoStart() {
        // Same dispatch as onVideoComplete, except that the callback calls onAnimationStart.
        RenderLogger.INSTANCE.getClass();
        final class StartNotifier extends Lambda<Unit> implements Function1<RenderViewListener, Unit> {
            StartNotifier() {
                super(1);
            }

            @Override
            public Unit invoke(RenderViewListener listener) {
                Intrinsics.checkNotNullParameter(listener, "it");
                listener.onAnimationStart(EvaRenderEngine.this);
                return Unit.INSTANCE;
            }
        }
        IAERenderEngine.DefaultImpls.dispatchListener(this, new StartNotifier());
    }

    @Override
    public void setAnimationPath(Object source) {
        boolean empty;
        String path;
        // A File gives its absolute path, any other object gives its toString, and null stays
        // null.
        if (source instanceof File) {
            path = ((File) source).getAbsolutePath();
        } else if (source != null) {
            path = source.toString();
        } else {
            path = null;
        }
        int missing = 1;
        if (path != null && path.length() != 0) {
            empty = false;
        } else {
            empty = true;
        }
        // A null or empty source returns early and leaves any previous videoInfo in place.
        if (empty) {
            return;
        }
        // "assets://" paths are played from the APK assets
        if (StringsKt.startsWith(path, "assets://", false)) {
            String assetPath = path.substring(9);
            Intrinsics.checkNotNullExpressionValue(assetPath, "(this as java.lang.String).substring(startIndex)");
            this.videoInfo = new VideoInfo(true, assetPath, null);
            return;
        }
        // Any other path must name an existing file; if it doesn't, the call returns and the
        // earlier videoInfo stays.
        File file = new File(path);
        if (file.exists()) {
            missing = 0;
        }
        if (missing != 0) {
            return;
        }
        // File sources keep the File and leave path null; asset sources do the reverse.
        this.videoInfo = new VideoInfo(false, null, file);
    }

    @Override
    public void setRenderListener(RenderViewListener listener) {
        this.renderListener = listener;
    }

    @Override
    public void setRepeatCount(int count) {
        EvaAnimViewV3 animView = this.animView;
        if (animView != null) {
            // Negative loops (nearly) forever, zero still plays once
            if (count > -1) {
                if (count == 0) {
                    count = 1;
                }
            } else {
                count = 9999;
            }
            animView.setLoop(count);
        }
    }

    @Override
    public void setScaleType(ImageView.ScaleType type) {
        ScaleType evaScaleType;
        Intrinsics.checkNotNullParameter(type, "type");
        // MATRIX, FIT_START, FIT_CENTER, FIT_END, CENTER and CENTER_INSIDE all map to FIT_CENTER;
        // only FIT_XY and CENTER_CROP map one to one.
        switch (type) {
            case MATRIX:
            case FIT_START:
            case FIT_CENTER:
            case FIT_END:
            case CENTER:
            case CENTER_INSIDE:
                evaScaleType = ScaleType.FIT_CENTER;
                break;
            case FIT_XY:
                evaScaleType = ScaleType.FIT_XY;
                break;
            case CENTER_CROP:
                evaScaleType = ScaleType.CENTER_CROP;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // The mapping and the null check on type run even when no view exists yet.
        EvaAnimViewV3 animView = this.animView;
        if (animView != null) {
            animView.setScaleType(evaScaleType);
        }
    }

    @Override
    public void setupRenderView(ViewGroup anchor) {
        Intrinsics.checkNotNullParameter(anchor, "anchor");
        IAERenderEngine.DefaultImpls.setupRenderView(anchor);
        Context context = anchor.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "anchor.context");
        // Each call creates a new view and adds it to the anchor without removing an earlier one;
        // clear is what removes it.
        EvaAnimViewV3 view = new EvaAnimViewV3(context, null, 0, 6, null);
        this.animView = view;
        view.setId(R.id.anim_render_viewer);
        // The view fills the anchor.
        anchor.addView(this.animView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        EvaAnimViewV3 current = this.animView;
        if (current != null) {
            // The view starts with a single play until setRepeatCount changes it. The engine
            // listens from creation on, before onAttachedToWindow runs.
            current.setLoop(1);
        }
        EvaAnimViewV3 listening = this.animView;
        if (listening != null) {
            listening.setAnimListener(this);
        }
        RenderLogger.INSTANCE.getClass();
        RenderLogger.log("创建了一个新的EVA动画视图");
    }

    @Override
    public void startAnimation() {
        VideoInfo info;
        AssetManager assets;
        EvaAnimViewV3 view = this.animView;
        // Does nothing unless both setupRenderView and setAnimationPath have run. An asset entry
        // with a null path falls through to the file branch, where its null file also leads
        // nowhere.
        if (view != null && (info = this.videoInfo) != null) {
            boolean isAsset = info.asset;
            String path = info.path;
            if (isAsset && path != null) {
                // Asset playback needs the view's Resources to reach the AssetManager; without
                // them the call returns silently.
                Resources resources = view.getResources();
                if (resources != null && (assets = resources.getAssets()) != null) {
                    // Playback is deferred to the task, which reads animView again when it runs,
                    // so a clear in between turns it into a no-op.
                    MessageUtils.runTask(false, new AssetPlayTask(assets, info, this), 31);
                    return;
                }
                return;
            }
            File file = info.file;
            if (file != null) {
                MessageUtils.runTask(false, new FilePlayTask(info, this), 31);
            }
        }
    }

    @Override
    public void stopAnimation(boolean reset) {
        // reset is ignored; stopping works the same either way.
        EvaAnimViewV3 animView = this.animView;
        if (animView != null) {
            animView.stopPlay();
        }
    }

    @Override
    public void clear(ViewGroup anchor) {
        IAERenderEngine.DefaultImpls.clear(this);
        // Removes the view and unhooks the listener before dropping both fields. After that,
        // startAnimation does nothing until setup and path are set again.
        EvaAnimViewV3 view = this.animView;
        if (view != null) {
            anchor.removeView(view);
        }
        EvaAnimViewV3 current = this.animView;
        if (current != null) {
            current.setAnimListener(null);
        }
        this.animView = null;
        this.videoInfo = null;
        RenderLogger.INSTANCE.getClass();
        RenderLogger.log("EVA视图被清空");
    }

    @Override
    public void dispatchListener(Function1<? super RenderViewListener, Unit> hock) {
        Intrinsics.checkNotNullParameter(hock, "hock");
        // Forwards to the interface's default implementation together with this engine.
        IAERenderEngine.DefaultImpls.dispatchListener(this, hock);
    }

    /**
     * Value holder for one playback source. As setAnimationPath builds it, asset true means path
     * holds an asset path and file is null, and false means file is set and path is null.
     */
    public static final class VideoInfo {
        public final boolean asset;
        public final File file;
        public final String path;

        public VideoInfo(boolean asset, String path, File file) {
            this.asset = asset;
            this.path = path;
            this.file = file;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof VideoInfo)) {
                    return false;
                }
                VideoInfo videoInfo = (VideoInfo) obj;
                // Compares all three fields; areEqual treats two nulls as equal.
                if (this.asset != videoInfo.asset || !Intrinsics.areEqual(this.path, videoInfo.path) || !Intrinsics.areEqual(this.file, videoInfo.file)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the fields with multiplier 31, so asset true with null path and file gives
            // (1*31+0)*31+0 = 961. It uses the same fields as equals, so equal objects hash alike.
            int fileHash;
            boolean asset = this.asset;
            int assetHash = asset ? 1 : 0;
            int result = assetHash * 31;
            String path = this.path;
            int withPath = (result + (path == null ? 0 : path.hashCode())) * 31;
            File file = this.file;
            if (file == null) {
                fileHash = 0;
            } else {
                fileHash = file.hashCode();
            }

            return withPath + fileHash;
        }

        @Override
        public String toString() {
            return "VideoInfo(asset=" + this.asset + ", path=" + this.path + ", file=" + this.file + ")";
        }
    }
}
