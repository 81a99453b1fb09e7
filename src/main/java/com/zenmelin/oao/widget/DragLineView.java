/*
 * Turns vertical fling gestures on a RelativeLayout into swipe-up and swipe-down calls on a
 * DragLineListener. The view sets itself as its own touch listener and hands every MotionEvent to
 * one GestureDetector. The detector's anonymous listener reads dragListener only when a fling
 * happens, so setDragListener works whether it is called before or after touches begin.
 */
package com.zenmelin.oao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 上下滑动手势布局实现
 */
public class DragLineView extends RelativeLayout implements View.OnTouchListener {
    public interface DragLineListener {
        void onSwipeUp();

        void onSwipeDown();
    }

    /**
     * May stay null; each callback checks it first, so flings with no listener are ignored.
     */
    public DragLineListener dragListener;
    public final GestureDetector gestureDetector;

    public DragLineView(Context context) {
        this(context, null);
    }

    public DragLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            // Upward needs only more than 10 px of travel and no speed: start y 500 and end y 480
            // give 20, which fires onSwipeUp.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // 上划
                if (e1.getY() - e2.getY() > 10) {
                    if (null != dragListener) {
                        dragListener.onSwipeUp();
                    }
                }

                // 下划
                if (e2.getY() - e1.getY() > 10) {
                    // Downward also needs vertical speed above 100 in either sign, so a slow
                    // downward drag does nothing.
                    if (Math.abs(velocityY) > 100) {
                        if (null != dragListener) {
                            dragListener.onSwipeDown();
                        }
                    }
                }
                return false;
            }

        };
        gestureDetector = new GestureDetector(getContext(), gestureListener);

        // Being long-clickable makes the view's own onTouchEvent accept ACTION_DOWN even though
        // onDown returns false, so the move and up events the detector needs to spot a fling keep
        // arriving.
        setLongClickable(true);
        setOnTouchListener(this);
    }

    public void setDragListener(DragLineListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }
}
