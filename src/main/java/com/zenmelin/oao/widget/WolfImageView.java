/*
 * An image view that can be forced square, can show a red dot in any of its four corners, and can
 * shrink slightly while pressed. Each feature is set from XML attributes looked up by name. The
 * dot needs both the shouldShowDot attribute and a runtime setShowDot(true), which also loads the
 * drawable. Hiding the view sends it a cancel event so a press in progress is ended.
 */
package com.zenmelin.oao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenmelin.oao.R;

import androidx.core.content.ContextCompat;
import app.util2.DisplayUtil;
import app.common.res.ResourceHelper;

public class WolfImageView extends AppCompatImageView {
    /**
     * When true, measuring uses the width spec size for both sides.
     */
    public boolean square;
    /**
     * Used as the full width and height of the dot's bounds, in pixels; 6dp by default.
     */
    public int dotRadius;
    /**
     * Attribute-level switch; without it, setShowDot(true) never makes the dot visible.
     */
    public boolean shouldShowDot;
    /**
     * Corner for the dot: 0 top-left, 1 top-right (the default), 2 bottom-left, any other value
     * bottom-right.
     */
    public int dotOrientation;
    public boolean animEnable;
    public Drawable dotDrawable;
    public boolean showDot;

    public WolfImageView(Context context) {
        this(context, null);
    }

    public WolfImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WolfImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getContext();
        // Computed before the attributes are read, so it serves both as the attribute default and
        // as the value kept if reading fails.
        int defaultRadius = DisplayUtil.dpToPx(6.0F);
        dotRadius = defaultRadius;
        TypedArray ta = null;
        try {
            ta = context.obtainStyledAttributes(attrs, ResourceHelper.getStyleableArray("WolfImageView"));
            square = ta.getBoolean(ResourceHelper.getStyleableId("WolfImageView_square"), false);
            dotRadius = ta.getDimensionPixelSize(ResourceHelper.getStyleableId("WolfImageView_dotRadius"), defaultRadius);
            shouldShowDot = ta.getBoolean(ResourceHelper.getStyleableId("WolfImageView_shouldShowDot"), false);
            dotOrientation = ta.getInt(ResourceHelper.getStyleableId("WolfImageView_dotOrientation"), 1);
            animEnable = ta.getBoolean(ResourceHelper.getStyleableId("WolfImageView_animEnable"), false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ta != null) ta.recycle();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (square) {
            int specSize = MeasureSpec.getSize(widthMeasureSpec);
            // The height spec is ignored; a 120 px width spec gives a 120 x 120 view.
            setMeasuredDimension(specSize, specSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setShowDot(boolean show) {
        if (show && dotDrawable == null) {
            Context context = getContext();
            dotDrawable = ContextCompat.getDrawable(context, R.drawable.ui_icon_hongdian);
        }
        showDot = show;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotDrawable != null && shouldShowDot && showDot) {
            dotDrawable.setBounds(0, 0, dotRadius, dotRadius);
            canvas.save();
            if (dotOrientation == 0) {
                canvas.translate(0, 0);
            } else if (dotOrientation == 1) {
                // For a 100 x 80 view with dotRadius 18, top-right starts at (82, 0) and the last
                // branch starts at (82, 62).
                canvas.translate(getMeasuredWidth() - dotRadius, 0);
            } else if (dotOrientation == 2) {
                canvas.translate(0, getMeasuredHeight() - dotRadius);
            } else {
                canvas.translate(getMeasuredWidth() - dotRadius, getMeasuredHeight() - dotRadius);
            }
            dotDrawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // A synthetic ACTION_CANCEL passes through onTouchEvent, so with animEnable a press shrink
        // is undone and the press is ended before the view disappears.
        if (visibility == GONE || visibility == INVISIBLE) {
            MotionEvent evt = MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_CANCEL,
                    getLeft() + 5,
                    getTop() + 5,
                    0);
            dispatchTouchEvent(evt);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!animEnable) return super.onTouchEvent(event);
        // Same press animation as WFFrameLayout: 95% on down, back to 100% on up or cancel, 300 ms
        // each, but without checking isEnabled.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.animate().cancel();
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

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }
}
