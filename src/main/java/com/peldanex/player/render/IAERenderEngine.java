package com.peldanex.player.render;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peldanex.player.R;

import app.common.function.Function1;
import kotlin.Unit;

/**
 * One animation render engine (EVA, PAG, SVGA or a still image) that AERenderView drives. Engines
 * reach the interface's shared behaviour through DefaultImpls.
 */
public interface IAERenderEngine {

    Handler getUiHandler();

    RenderViewListener getRenderListener();

    void setRenderListener(RenderViewListener listener);

    /**
     * Hands the current render listener to hock.
     */
    void dispatchListener(Function1<? super RenderViewListener, Unit> hock);

    void setupRenderView(ViewGroup anchor);

    void setAnimationPath(Object source);

    void startAnimation();

    void stopAnimation(boolean clear);

    boolean isAnimating();

    void setRepeatCount(int count);

    void setScaleType(ImageView.ScaleType scaleType);

    void onPause();

    void onResume();

    void onAttachedToWindow();

    void onDetachedFromWindow();

    void clear(ViewGroup anchor);

    /**
     * The shared parts of the engine methods, which the engines call first.
     */
    final class DefaultImpls {

        private DefaultImpls() {
        }

        /**
         * Runs hock with the engine's render listener on the engine's UI handler. Nothing runs
         * when no listener is set.
         */
        public static void dispatchListener(IAERenderEngine engine, Function1<? super RenderViewListener, Unit> hock) {
            RenderViewListener listener = engine.getRenderListener();
            if (listener == null) {
                return;
            }
            engine.getUiHandler().post(() -> hock.invoke(listener));
        }

        /**
         * Removes the render view an earlier engine left in the anchor (every engine gives its view
         * the id anim_render_viewer), so the anchor holds one render view.
         */
        public static void prepareAnchor(ViewGroup anchor) {
            View old = anchor.findViewById(R.id.anim_render_viewer);
            if (old != null) {
                anchor.removeView(old);
            }
        }

        /**
         * Same as prepareAnchor.
         */
        public static void setupRenderView(ViewGroup anchor) {
            prepareAnchor(anchor);
        }

        /**
         * The engine keeps nothing of its own to release here; each engine removes its view itself.
         */
        public static void clear(IAERenderEngine engine) {
        }
    }
}
