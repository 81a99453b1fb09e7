/*
 * A FrameLayout that shrinks slightly while pressed and springs back on release. This happens only
 * when its animEnable attribute is true and the view is enabled. The attribute is looked up by
 * name through ResourceHelper, and handling of the touch itself is still left to FrameLayout.
 */
package com.zenmelin.oao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.common.res.ResourceHelper;

public class WFFrameLayout extends FrameLayout {
    public final boolean animEnable;

    public WFFrameLayout(Context context) {
        this(context, null);
    }

    public WFFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WFFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = null;
        try {
            ta = context.obtainStyledAttributes(attrs, ResourceHelper.getStyleableArray("WFFrameLayout"));
            // Defaults to false, so the press animation is opt-in.
            animEnable = ta.getBoolean(ResourceHelper.getStyleableId("WFFrameLayout_animEnable"), false);
        } finally {
            if (ta != null) ta.recycle();
        }
    }
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (animEnable && isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Cancelling first stops a half-run animation so the new one starts from the
                    // current scale; down shrinks to 95% over 300 ms.
                    animate().cancel();
                    animate().scaleX(0.95f).scaleY(0.95f).setDuration(300).start();
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                // Cancel is treated like up, so the view returns to full size even when the
                // gesture is taken away.
                case MotionEvent.ACTION_UP: {
                    animate().cancel();
                    animate().scaleX(1).scaleY(1).setDuration(300).start();
                    break;
                }
            }
            // The animation never consumes the event; FrameLayout still decides whether it is
            // handled.
            return super.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }
}
