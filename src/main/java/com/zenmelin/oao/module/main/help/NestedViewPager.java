/*
 * A ViewPager whose page swiping can be switched off. While noScroll is true, both touch methods
 * return false, so the pager neither intercepts nor consumes touches and leaves them to its
 * children or its parent.
 */
package com.zenmelin.oao.module.main.help;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NestedViewPager extends ViewPager {
    /**
     * Defaults to false, so swiping works until setNoScroll(true) is called.
     */
    public boolean noScroll;

    public NestedViewPager(Context context) {
        super(context);
    }

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
}
