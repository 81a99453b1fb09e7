/*
 * Shows a static image in a plain ImageView as a render engine for the animation player.
 * setupRenderView creates the view and attaches it, setAnimationPath hands the source to an
 * ImageLoader2, and clear removes the view again. The animation controls do nothing, and
 * isAnimating always returns false. The loader is this engine's delegate when it is set, otherwise
 * the global Renders.imageLoader.
 */
package app.eva;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.image.ImageLoader2;

import com.peldanex.player.render.IAERenderEngine;
import com.peldanex.player.render.RenderViewListener;
import com.peldanex.player.render.Renders;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import app.common.function.Function1;

public final class ImageRenderEngine implements IAERenderEngine {
    // region Fields
    public final Lazy uiHandler$delegate = LazyKt.lazy(ImageHandlerProvider.INSTANCE);
    /**
     * Used instead of Renders.imageLoader when non-null; onDetachedFromWindow nulls it, so loads
     * after a detach fall back to the global loader.
     */
    public ImageLoader2 delegate;
    public RenderViewListener renderListener;
    public ImageView imageView;
    // endregion

    // region UI 辅助
    @Override
    public Handler getUiHandler() {
        return (Handler) uiHandler$delegate.getValue();
    }
    // endregion

    // region IAERenderEngine 接口
    @Override
    public void dispatchListener(Function1<? super RenderViewListener, Unit> hock) {
        Intrinsics.checkNotNullParameter(hock, "hock");
        IAERenderEngine.DefaultImpls.dispatchListener(this, hock);
    }

    @Override
    public void setupRenderView(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "anchor");
        // A second call keeps the first view and adds nothing to the new parent; only clear resets
        // this guard.
        if (imageView != null) return;
        ImageView view = new ImageView(parent.getContext());
        this.imageView = view;
        // -1, -1 is MATCH_PARENT for both width and height.
        parent.addView(view, -1, -1);
    }

    @Override
    public void startAnimation() {
    }

    @Override
    public void setAnimationPath(Object source) {
        ImageLoader2 loader = delegate;
        if (loader != null) {
            loader.load(imageView, source);
        } else {
            // With neither loader set, the source is silently dropped.
            ImageLoader2 loader2 = Renders.imageLoader;
            if (loader2 != null) {
                loader2.load(imageView, source);
            }
        }
    }

    @Override
    public void setRepeatCount(int count) {
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        Intrinsics.checkNotNullParameter(scaleType, "type");
        if (this.imageView != null) {
            this.imageView.setScaleType(scaleType);
        }
    }

    @Override
    public void setRenderListener(RenderViewListener listener) {
        this.renderListener = listener;
    }

    @Override
    public void stopAnimation(boolean clearDrawable) {
    }

    @Override
    public RenderViewListener getRenderListener() {
        return this.renderListener;
    }

    @Override
    public boolean isAnimating() {
        return false;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onDetachedFromWindow() {
        this.delegate = null;
    }

    @Override
    public void clear(ViewGroup parent) {
        // The drawable and animation are cleared before the view is removed; nulling the field
        // lets the next setupRenderView build a fresh view.
        if (this.imageView != null) {
            this.imageView.setImageDrawable(null);
        }
        if (this.imageView != null) {
            this.imageView.clearAnimation();
        }
        if (this.imageView != null) {
            parent.removeView(this.imageView);
            this.imageView = null;
        }
    }
    // endregion
}
