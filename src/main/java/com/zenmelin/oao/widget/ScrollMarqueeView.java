/*
 * Scrolls a TextView's text sideways without end, marquee style. On every draw it moves the scroll
 * position a few pixels and at once asks for another draw. The offset starts beyond the right edge
 * and runs until the text has left past the left edge, then jumps back. The view does not handle
 * touches.
 */
package com.zenmelin.oao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import app.util2.DisplayUtil;

/**
 * @Description: 跑马灯view
 */
public class ScrollMarqueeView extends TextView {

    //滚动步长
    public final int scrollStep = 2;
    /**
     * Horizontal position passed to scrollTo; negative values push the text to the right of the
     * view's left edge.
     */
    public int scrollOffset;
    public final boolean scrollEnabled = true;

    public interface TextScrollCallback {
    }

    public ScrollMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starting at the text width means the first onDraw takes the reset branch and places the
        // text just beyond the right edge.
        scrollOffset = getTextWidth();
    }

    public ScrollMarqueeView(Context context) {
        super(context);
    }

    private int getTextHeight() {
        int singleLineHeight = this.getLineHeight();
        int lineCount = this.getLineCount();
        return singleLineHeight * lineCount;
    }

    private int getTextWidth() {
        int textWidth = (int) getPaint().measureText(getText().toString());
        if (textWidth == 0) {
            getContext();
            DisplayUtil.updateScreenSize();
            // Empty text measures 0, so the negative screen width is returned instead.
            textWidth = -DisplayUtil.screenWidth;
        }
        return textWidth;
    }

    public void setTextScrollCallback(TextScrollCallback callback) {
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (scrollEnabled) {
            // Once the offset reaches the text width the whole line has left the view; it is reset
            // to minus the smaller of view width and screen width, e.g. a 600 px view on a 1080 px
            // screen restarts at -600.
            if (scrollOffset >= getTextWidth()) {
                int width = getWidth();
                getContext();
                DisplayUtil.updateScreenSize();
                if (width > DisplayUtil.screenWidth) {
                    getContext();
                    DisplayUtil.updateScreenSize();
                    scrollOffset = -DisplayUtil.screenWidth;
                } else {
                    scrollOffset = -getWidth();
                }
            }
            scrollTo(scrollOffset, 0);
            // Each frame advances 2 px; postInvalidate schedules the next frame, which keeps the
            // loop running while the view draws.
            scrollOffset += scrollStep;
            getTextWidth();
            postInvalidate();
        }
        super.onDraw(canvas);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves every touch to the parent.
        return false;
    }
}
