/*
 * A layout that inflates the weak-network layout and grabs the frame animation set on its image
 * view. The animation is stopped whenever the view leaves the window; nothing here starts it.
 */
package com.zenmelin.oao.module.game.wolf.video;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.common.res.ResourceHelper;

public class WeakNetworkView extends ConstraintLayout {

    private final ImageView imageView;

    private final AnimationDrawable animation;

    public WeakNetworkView(Context context) {
        this(context, null);
    }

    public WeakNetworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, ResourceHelper.getLayoutId("layout_weak_network"), this);
        imageView = findViewById(ResourceHelper.getViewId("image"));
        // The layout's image must carry an AnimationDrawable as its drawable, or this cast throws
        // during construction.
        animation = (AnimationDrawable) imageView.getDrawable();
    }

    public void stopAnimation() {
        if (animation.isRunning()) {
            animation.stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the frame animation and clears any view animation before detaching, so nothing
        // keeps animating an off-screen view.
        stopAnimation();
        if (imageView != null) {
            imageView.clearAnimation();
        }
        super.onDetachedFromWindow();
    }
}
