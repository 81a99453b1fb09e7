/*
 * Plays PAG animations through a libpag PAGView and reports their events to a RenderViewListener.
 * setAnimationPath only turns a path or File into a VideoInfo kept in pendingSource.
 * startAnimation later loads that source into the view and plays it, so setupRenderView and
 * setAnimationPath must both run before startAnimation has any effect. The engine registers itself
 * as the view's listener and turns start, end and repeat callbacks into dispatchListener calls. It
 * skips empty compositions and ends that arrive too soon after a start. clear undoes the setup and
 * forgets the source.
 */
package app.eva;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peldanex.player.R;
import com.peldanex.player.render.IAERenderEngine;
import com.peldanex.player.render.RenderViewListener;

import kotlin.text.StringsKt;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import org.libpag.PAGComposition;
import org.libpag.PAGFile;
import org.libpag.PAGView;

import app.common.function.Function1;

/** PAG 渲染引擎，处理 .pag 格式动画的加载、播放与销毁 */
public final class PagRenderEngine implements IAERenderEngine, PAGView.PAGViewListener {
    // region Fields
    public final Lazy uiHandler$delegate = LazyKt.lazy(PagHandlerProvider.INSTANCE);
    /**
     * Null until setupRenderView and again after clear; each use is guarded by a null check, so
     * calls made without a view are ignored.
     */
    public PAGView pagView;
    public RenderViewListener renderListener;
    /**
     * Written by setAnimationPath, read by startAnimation and cleared by clear; a rejected path
     * leaves the previous value in place.
     */
    public VideoInfo pendingSource;
    /**
     * Uptime in milliseconds at the last onAnimationStart callback; onAnimationEnd drops ends
     * within 500 ms of it.
     */
    public long startTime;
    /**
     * Keeps setupRenderView from adding this engine as a PAGView listener twice;
     * onDetachedFromWindow and clear reset it.
     */
    public boolean listenerAttached;
    // endregion

    // region PAG 源信息
    public static final class VideoInfo {
        public final boolean asset;
        public final String path;
        public final File file;

        public VideoInfo(boolean asset, String path, File file) {
            this.asset = asset;
            this.path = path;
            this.file = file;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof VideoInfo)) return false;
            VideoInfo other = (VideoInfo) obj;
            // Intrinsics.areEqual treats two nulls as equal, so sources with null fields still
            // compare by value.
            return this.asset == other.asset && Intrinsics.areEqual(this.path, other.path) && Intrinsics.areEqual(this.file, other.file);
        }

        @Override
        public int hashCode() {
            // Combines the fields with a multiplier of 31; for asset=true with a null path and
            // file it gives (1 * 31 + 0) * 31 + 0 = 961.
            int h = this.asset ? 1 : 0;
            h = h * 31 + (this.path != null ? this.path.hashCode() : 0);
            h = h * 31 + (this.file != null ? this.file.hashCode() : 0);
            return h;
        }

        @Override
        public String toString() {
            return "VideoInfo(asset=" + this.asset + ", path=" + this.path + ", file=" + this.file + ")";
        }
    }
    // endregion

    // region UI 辅助
    @Override
    public Handler getUiHandler() {
        return (Handler) uiHandler$delegate.getValue();
    }
    // endregion

    // region IAERenderEngine 接口
    @Override
    public void setupRenderView(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "anchor");
        IAERenderEngine.DefaultImpls.prepareAnchor(parent);
        PAGView view = new PAGView(parent.getContext());
        this.pagView = view;
        // SvgaRenderEngine gives its view this same id.
        view.setId(R.id.anim_render_viewer);
        parent.addView(this.pagView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The listener is added only when the flag is false, and the flag is set afterwards, so
        // the next setup does not add the listener again.
        if (!this.listenerAttached) {
            PAGView current = this.pagView;
            if (current != null) {
                current.addListener(this);
            }
        }
        this.listenerAttached = true;
    }

    @Override
    public void startAnimation() {
        // Without a view or a pending source the call ends and no error is reported.
        if (this.pagView == null) return;
        VideoInfo source = this.pendingSource;
        if (source == null) return;
        // Asset sources load through the view's AssetManager; a null PAGFile is reported with
        // PagAssetErrorNotifier.
        if (source.asset && source.path != null) {
            Resources resources = this.pagView.getResources();
            if (resources != null) {
                AssetManager assets = resources.getAssets();
                if (assets != null) {
                    PAGFile pagFile = PAGFile.Load(assets, source.path);
                    if (pagFile != null) {
                        if (this.pagView != null) {
                            this.pagView.setComposition(pagFile);
                        }
                        if (this.pagView != null) {
                            this.pagView.play();
                        }
                    } else {
                        dispatchListener(PagAssetErrorNotifier.INSTANCE);
                    }
                } else {
                    // Missing resources or assets end the call without any error callback.
                    return;
                }
            } else {
                return;
            }
        } else if (source.file != null) {
            PAGFile pagFile = PAGFile.Load(source.path);
            if (pagFile != null) {
                if (this.pagView != null) {
                    this.pagView.setComposition(pagFile);
                }
                if (this.pagView != null) {
                    this.pagView.play();
                }
            } else {
                // A failed disk load is reported through PagFileErrorNotifier, and setComposition
                // is not called.
                dispatchListener(PagFileErrorNotifier.INSTANCE);
            }
        }
    }

    @Override
    public void setAnimationPath(Object source) {
        // A File becomes its absolute path, any other object becomes its toString(), and null
        // stays null.
        String path = source instanceof File ? ((File) source).getAbsolutePath() : source != null ? source.toString() : null;
        // A null or empty path leaves pendingSource unchanged.
        if (path != null && path.length() != 0) {
            VideoInfo info;
            if (StringsKt.startsWith(path, "assets://", false)) {
                info = new VideoInfo(true, path.substring("assets://".length()), null);
            } else {
                File file = new File(path);
                // 文件不存在时保留原有的源
                if (!file.exists()) return;
                info = new VideoInfo(false, path, file);
            }
            // The source is only stored here; the running composition does not change until
            // startAnimation.
            this.pendingSource = info;
        }
    }

    @Override
    public void setRepeatCount(int count) {
        // The count is not stored, so calls made before setupRenderView are lost.
        if (this.pagView != null) {
            this.pagView.setRepeatCount(count);
        }
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        Intrinsics.checkNotNullParameter(scaleType, "type");
        // Maps ImageView scale types onto PAG scale mode numbers: FIT_XY to 1, FIT_START and
        // FIT_END to 3, and every other listed type to 2. Without a view, the result is discarded.
        int scaleMode = 1;
        switch (scaleType) {
            case MATRIX:
                scaleMode = 2;
                break;
            case FIT_XY:
                scaleMode = 1;
                break;
            case FIT_START:
                scaleMode = 3;
                break;
            case FIT_CENTER:
                scaleMode = 2;
                break;
            case FIT_END:
                scaleMode = 3;
                break;
            case CENTER:
                scaleMode = 2;
                break;
            case CENTER_CROP:
                scaleMode = 2;
                break;
            case CENTER_INSIDE:
                scaleMode = 2;
                break;
            default:
                // Reached only for a ScaleType constant that is not listed above.
                throw new NoWhenBranchMatchedException();
        }
        if (this.pagView != null) {
            this.pagView.setScaleMode(scaleMode);
        }
    }

    @Override
    public void setRenderListener(RenderViewListener listener) {
        this.renderListener = listener;
    }

    @Override
    public void stopAnimation(boolean clearDrawable) {
        // clearDrawable is ignored; only playback is stopped.
        if (this.pagView != null) {
            this.pagView.stop();
        }
    }

    @Override
    public RenderViewListener getRenderListener() {
        return this.renderListener;
    }

    @Override
    public boolean isAnimating() {
        return this.pagView != null && this.pagView.isPlaying();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        if (this.pagView != null) {
            this.pagView.onResume();
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Re-adds the listener that onDetachedFromWindow removed; this method does not set the
        // flag, only setupRenderView does.
        if (!this.listenerAttached && this.pagView != null) {
            this.pagView.addListener(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (this.pagView != null) {
            this.pagView.removeListener(this);
        }
        this.listenerAttached = false;
    }

    @Override
    public void clear(ViewGroup parent) {
        // Playback is stopped, the view's animation cleared and the view removed before the
        // listener is detached. Resetting the source, flag and view afterwards makes the next
        // setupRenderView start from scratch and keeps startAnimation from replaying the old
        // source.
        if (this.pagView != null && this.pagView.isPlaying()) {
            this.pagView.stop();
        }
        if (this.pagView != null) {
            this.pagView.clearAnimation();
        }
        if (this.pagView != null) {
            parent.removeView(this.pagView);
        }
        if (this.pagView != null) {
            this.pagView.removeListener(this);
        }
        this.pendingSource = null;
        this.listenerAttached = false;
        this.pagView = null;
    }
    // endregion

    // region Listener 分发
    @Override
    public void dispatchListener(Function1<? super RenderViewListener, Unit> hock) {
        Intrinsics.checkNotNullParameter(hock, "hock");
        IAERenderEngine.DefaultImpls.dispatchListener(this, hock);
    }
    // endregion

    // region PAGView 监听回调
    @Override
    public void onAnimationStart(PAGView view) {
        // The time is recorded before the empty-animation check, so even skipped starts move the
        // 500 ms window used by onAnimationEnd.
        this.startTime = SystemClock.uptimeMillis();
        String path = view != null ? view.getPath() : null;
        boolean emptyPath = path == null || path.length() == 0;
        // 无路径且合成没有子图层时视为空动画，不通知
        if (emptyPath && view != null) {
            PAGComposition composition = view.getComposition();
            // A null composition does not count as empty, so the start is still dispatched.
            if (composition != null && composition.numChildren() == 0) return;
        }
        dispatchListener(listener -> {
            listener.onAnimationStart(this);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onAnimationEnd(PAGView view) {
        // Ends within 500 ms of the last start are dropped, and startTime is not reset. For
        // example, a start at 10000 and an end at 10400 give 400, which is dropped, while an end
        // at 10600 gives 600 and is handled.
        if (SystemClock.uptimeMillis() - this.startTime > 500) {
            String path = view != null ? view.getPath() : null;
            boolean emptyPath = path == null || path.length() == 0;
            PAGComposition composition;
            // Same empty-animation test as onAnimationStart: the end is skipped only when the path
            // is empty and the view has a composition with no children.
            if (!emptyPath || view == null || (composition = view.getComposition()) == null || composition.numChildren() != 0) {
                dispatchListener(listener -> {
                    listener.onAnimationEnd(this);
                    return Unit.INSTANCE;
                });
            }
            // Reset even when the end was skipped as empty; a later end then compares against 0
            // and passes once uptime exceeds 500 ms.
            this.startTime = 0;
        }
    }

    @Override
    public void onAnimationCancel(PAGView view) {
    }

    @Override
    public void onAnimationRepeat(PAGView view) {
        String path = view != null ? view.getPath() : null;
        boolean emptyPath = path == null || path.length() == 0;
        // Looser than the start and end checks: a repeat is sent when the path is non-empty or the
        // view has any composition, whatever its child count.
        if (!emptyPath || (view != null && view.getComposition() != null)) {
            dispatchListener(listener -> {
                listener.onAnimationRepeat(this);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void onAnimationUpdate(PAGView view) {
    }
    // endregion
}
