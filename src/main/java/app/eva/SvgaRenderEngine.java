/*
 * Plays SVGA animations in an SVGAImageView and forwards their events to a RenderViewListener.
 * setAnimationPath resets the view and starts an asynchronous parse on the shared SVGAParser. The
 * WeakParseCallback for that parse installs the decoded drawable and, if startAnimation was
 * already called, starts playback again. The playing and parsed flags, together with pendingParse,
 * link these paths: the start event goes out only after the current parse has finished, and
 * results of superseded parses are ignored. Repeat and finish events come from the view's
 * SVGACallback.
 */
package app.eva;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.util.AppUtils;

import com.peldanex.player.R;
import com.peldanex.player.render.IAERenderEngine;
import com.peldanex.player.render.RenderViewListener;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import app.common.function.Function1;

public final class SvgaRenderEngine implements IAERenderEngine, SVGACallback {
    // region Fields
    public final Lazy uiHandler$delegate = LazyKt.lazy(SvgaHandlerProvider.INSTANCE);
    /**
     * Both flags are copied into the view only in setupRenderView; changing them later does not
     * affect an existing view.
     */
    public boolean clearAfterDetached = true;
    public boolean clearAfterStop = true;
    public SVGAImageView svgaImageView;
    public RenderViewListener renderListener;
    /**
     * Set by startAnimation and cleared by stopAnimation and clear; a completing parse replays the
     * animation only while this is true.
     */
    public boolean playing;
    /**
     * False from setAnimationPath until the current parse completes; startAnimation sends the
     * start event only while this is true.
     */
    public boolean parsed;
    /**
     * The callback of the most recent parse. Results from any other callback are dropped.
     */
    private WeakParseCallback pendingParse;
    // endregion

    // region SVGA 解析回调（弱引用防止内存泄露）
    public static final class WeakParseCallback implements SVGAParser.ParseCompletion {
        public final WeakReference<SvgaRenderEngine> viewRef;

        public WeakParseCallback(SvgaRenderEngine svgaRenderEngine) {
            Intrinsics.checkNotNullParameter(svgaRenderEngine, "view");
            this.viewRef = new WeakReference<>(svgaRenderEngine);
            // Registering in the constructor makes each new callback the current one and
            // supersedes any parse started before it.
            svgaRenderEngine.pendingParse = this;
        }

        @Override
        public void onComplete(SVGAVideoEntity videoItem) {
            Intrinsics.checkNotNullParameter(videoItem, "videoItem");
            SvgaRenderEngine view = viewRef.get();
            // Results are applied only while the engine is still reachable and this callback is
            // still the latest; a superseded parse's failure in onError stays silent for the same
            // reason.
            if (view != null && view.pendingParse == this) {
                view.parsed = true;
                if (view.svgaImageView != null) {
                    view.svgaImageView.setImageDrawable(new SVGADrawable(videoItem));
                }
                // If startAnimation ran before parsing finished, calling it again here starts the
                // view and, because parsed is now set, sends the start event.
                if (view.playing) {
                    view.startAnimation();
                }
            }
        }

        @Override
        public void onError() {
            SvgaRenderEngine view = viewRef.get();
            if (view != null && view.pendingParse == this) {
                view.showError("动画解析失败");
            }
        }
    }
    // endregion

    // region UI 辅助
    @Override
    public Handler getUiHandler() {
        return (Handler) uiHandler$delegate.getValue();
    }
    // endregion

    // region 动画控制
    public final void loadSource(String source) throws IOException {
        // Null or empty sources throw; setAnimationPath catches the exception and reports a
        // generic error.
        if (source == null || source.length() == 0) throw new IllegalArgumentException("path is empty");
        if (StringsKt.startsWith(source, "assets://", false)) {
            String assetPath = source.substring("assets://".length());
            Intrinsics.checkNotNullExpressionValue(assetPath, "(this as java.lang.String).substring(startIndex)");
            SVGAParser.Companion.shareParser().decodeFromAssets(assetPath, new WeakParseCallback(this));
        } else if (StringsKt.startsWith(source, "http://", false) || StringsKt.startsWith(source, "https://", false)) {
            // new URL can throw MalformedURLException, which also lands in setAnimationPath's
            // catch.
            SVGAParser.Companion.shareParser().decodeFromURL(new URL(source), new WeakParseCallback(this));
        } else if (AppUtils.fileExists(source)) {
            SVGAParser.Companion.shareParser().decodeFromInputStream(new FileInputStream(source), source, new WeakParseCallback(this), true);
        } else {
            throw new IllegalArgumentException("path parser error");
        }
    }

    public final void showError(String message) {
        Intrinsics.checkNotNullParameter("SVGA播放异常:" + message, "msg");
        dispatchListener(new SvgaErrorNotifier(message));
    }
    // endregion

    // region IAERenderEngine 接口
    @Override
    public void setAnimationPath(Object path) {
        String source = path instanceof File ? ((File) path).getAbsolutePath() : path != null ? path.toString() : null;
        // Reset order matters. parsed drops so no start event is sent for the old drawable, the
        // view is stopped and emptied, and pendingParse is cleared so a late result of the
        // previous parse is ignored even if loadSource throws before a new callback exists.
        parsed = false;
        // stopAnimation also clears playing, so after a new source is set the animation plays only
        // if startAnimation is called again.
        stopAnimation(true);
        if (svgaImageView != null) {
            svgaImageView.setImageDrawable(null);
        }
        pendingParse = null;
        try {
            loadSource(source);
        } catch (Exception e) {
            e.printStackTrace();
            showError("动画解析出现异常");
        }
    }

    @Override
    public void setupRenderView(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "anchor");
        IAERenderEngine.DefaultImpls.prepareAnchor(parent);
        Context ctx = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "anchor.context");
        // Each call builds a new view and replaces the reference.
        svgaImageView = new SVGAImageView(ctx);
        this.svgaImageView.setId(R.id.anim_render_viewer);
        parent.addView(this.svgaImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (this.svgaImageView != null) {
            // Plays a single loop until setRepeatCount changes the count.
            this.svgaImageView.setLoops(1);
            this.svgaImageView.setClearsAfterDetached(this.clearAfterDetached);
            this.svgaImageView.setClearsAfterStop(this.clearAfterStop);
        }
        if (this.svgaImageView != null) {
            // The view delivers onRepeat and onFinished here; onDetachedFromWindow removes this
            // callback and onAttachedToWindow restores it.
            this.svgaImageView.setCallback(this);
        }
    }

    @Override
    public void startAnimation() {
        if (svgaImageView != null) {
            svgaImageView.startAnimation();
        }
        // Set even without a view, so a parse that completes later still starts playback.
        playing = true;
        // Before parsing finishes no start event is sent; WeakParseCallback.onComplete calls this
        // method again and sends it then.
        if (parsed) {
            dispatchListener(new SvgaStartNotifier(this));
        }
    }

    @Override
    public void stopAnimation(boolean clearDrawable) {
        if (svgaImageView != null) {
            svgaImageView.stopAnimation(clearDrawable);
        }
        playing = false;
    }

    @Override
    public void setRepeatCount(int count) {
        if (svgaImageView != null) {
            svgaImageView.setLoops(count);
        }
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        Intrinsics.checkNotNullParameter(scaleType, "type");
        if (svgaImageView != null) {
            svgaImageView.setScaleType(scaleType);
        }
    }

    @Override
    public void setRenderListener(RenderViewListener listener) {
        renderListener = listener;
    }

    @Override
    public RenderViewListener getRenderListener() {
        return renderListener;
    }

    @Override
    public void dispatchListener(Function1<? super RenderViewListener, Unit> hock) {
        Intrinsics.checkNotNullParameter(hock, "hock");
        IAERenderEngine.DefaultImpls.dispatchListener(this, hock);
    }

    @Override
    public boolean isAnimating() {
        return svgaImageView != null && svgaImageView.isAnimating();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDetachedFromWindow() {
        if (svgaImageView != null) {
            // While detached, no repeat or finish events reach the listener.
            svgaImageView.setCallback(null);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (svgaImageView != null) {
            svgaImageView.setCallback(this);
        }
    }

    @Override
    public void clear(ViewGroup parent) {
        // pendingParse is left set here, so a parse still running can set parsed again, but it
        // does not start playback because playing is false.
        stopAnimation(true);
        if (svgaImageView != null) {
            svgaImageView.setImageDrawable(null);
        }
        playing = false;
        if (svgaImageView != null) {
            parent.removeView(svgaImageView);
        }
        if (svgaImageView != null) {
            svgaImageView.setCallback(null);
        }
        svgaImageView = null;
        parsed = false;
    }
    // endregion

    // region SVGACallback 回调
    @Override
    public void onStep(int frame, double percentage) {
    }

    @Override
    public void onRepeat() {
        // Repeat and finish events are forwarded without the parsed check that startAnimation
        // applies to the start event.
        dispatchListener(listener -> {
            listener.onAnimationRepeat(this);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onFinished() {
        dispatchListener(listener -> {
            listener.onAnimationEnd(this);
            return Unit.INSTANCE;
        });
    }
    // endregion
}
