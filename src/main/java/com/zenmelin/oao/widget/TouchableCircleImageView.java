/*
 * A circular image view that, from every constructor, installs an empty click listener and a touch
 * listener that swallows move events. Down, up and cancel events pass on to normal touch handling,
 * so pressing and clicking work as usual.
 */
package com.zenmelin.oao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import de.hdodenhof.circleimageview.CircleImageView;

public class TouchableCircleImageView extends CircleImageView {

    public final static int defaultTag = 0;

    public interface TouchableListener {
    }

    public TouchableCircleImageView(Context context) {
        super(context);
        initListeners();
    }

    public TouchableCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }


    public TouchableCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    public final void initListeners() {
        // Setting any click listener, even an empty one, marks the view clickable, so it takes the
        // press gesture.
        setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                // Returning false hands the event on to onTouchEvent; only ACTION_MOVE returns
                // true, which consumes moves before onTouchEvent sees them.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    return false;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    return false;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setOnTouchableListener(TouchableListener listener) {
    }
}
