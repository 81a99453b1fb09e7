/*
 * A text view with an optional press-shrink animation and a red dot in its top-right corner. The
 * animation is switched on by the animEnable attribute. The dot drawable is loaded by name on the
 * first setShowDot(true) call. onDraw then paints it over the text while showDot stays true.
 */
package com.zenmelin.oao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.core.content.ContextCompat;
import app.common.res.ResourceHelper;

public class WFTextView extends AppCompatTextView {
    public final boolean animEnable;
    public Drawable dotDrawable;
    public boolean showDot;

    public WFTextView(Context context) {
        this(context, null);
    }

    public WFTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WFTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = null;
        try {
            ta = context.obtainStyledAttributes(attrs, ResourceHelper.getStyleableArray("WFTextView"));
            animEnable = ta.getBoolean(ResourceHelper.getStyleableId("WFTextView_animEnable"), false);
        } finally {
            if (ta != null) ta.recycle();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Unlike WFFrameLayout, this animation runs even when the view is disabled.
        if (!animEnable) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.animate().cancel();
                // Shrinks to 95% on down and returns to 100% on up or cancel, each over 300 ms
                // after any running animation is cancelled.
                this.animate().scaleX(0.95f).scaleY(0.95f).setDuration(300).start();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                this.animate().cancel();
                this.animate().scaleX(1).scaleY(1).setDuration(300).start();
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 显示右上角红点提示
     */
    public void setShowDot(boolean show) {
        // Loaded only once; hiding the dot keeps the drawable for the next time it is shown.
        if (show && dotDrawable == null) {
            Context context = getContext();
            int dotResId = ResourceHelper.getDrawableId("red_point");
            dotDrawable = ContextCompat.getDrawable(context, dotResId);
        }
        showDot = show;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotDrawable != null && showDot) {
            // Intrinsic width is used for both sides, so the dot is a square as wide as the
            // drawable.
            dotDrawable.setBounds(0, 0, dotDrawable.getIntrinsicWidth(), dotDrawable.getIntrinsicWidth());
            // save and restore keep the translation from affecting later drawing.
            canvas.save();
            // Moves the dot to the top-right corner: a 200 px wide view with a 16 px dot draws it
            // from x 184 to 200 and y 0 to 16.
            int x = getMeasuredWidth() - dotDrawable.getIntrinsicWidth();
            int y = 0;
            canvas.translate(x, y);
            dotDrawable.draw(canvas);
            canvas.restore();
        }
    }
}
