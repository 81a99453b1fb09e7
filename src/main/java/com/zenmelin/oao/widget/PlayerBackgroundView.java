/*
 * Inflates layout_player_background and swaps its ImageView between two frame drawables by an
 * integer state, skipping the work when the state repeats.
 */
package com.zenmelin.oao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.common.res.ResourceHelper;

public class PlayerBackgroundView extends FrameLayout {

    public final ImageView backgroundImage;
    /**
     * -1 means no state has been applied yet, so the first call with any other value sets an
     * image. A first call with -1 returns early and keeps the layout's image.
     */
    public int backgroundState = -1;

    public PlayerBackgroundView(Context context) {
        this(context, null);
    }

    public PlayerBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerBackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, ResourceHelper.getLayoutId("layout_player_background"), this);
        backgroundImage = findViewById(ResourceHelper.getViewId("backgroundView"));
    }

    public void setBackgroundState(int state) {
        if (backgroundState == state) {
            return;
        }
        backgroundState = state;
        // Only 0 gives ui_frame_play02; every other value, including negatives, gives
        // ui_frame_play01.
        if (backgroundState == 0) {
            backgroundImage.setImageResource(ResourceHelper.getDrawableId("ui_frame_play02"));
        } else {
            backgroundImage.setImageResource(ResourceHelper.getDrawableId("ui_frame_play01"));
        }
    }
}
