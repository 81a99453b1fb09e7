/*
 * ViewPager that rejects all touch input, so pages change only in code, and then with an instant
 * jump. Its height can also wrap the current page instead of filling the parent.
 */
package com.zenmelin.oao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustomerViewPager extends ViewPager {

    public CustomerViewPager(Context context) {
        super(context);
    }

    public CustomerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false both here and in onTouchEvent means swipes never move the pager, while
        // child views still get their events.
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Each call is sent with smoothScroll false, so the page switches without a scroll
        // animation.
        super.setCurrentItem(item, false);
    }

    /**
     * 高度非 EXACTLY 时，由当前页的子 view 高度撑开
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View view = getChildAt(this.getCurrentItem());
        if(view != null){
            // The child is measured with the pager's own specs, so an AT_MOST or UNSPECIFIED
            // height lets it report its natural height.
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }
        int width = getMeasuredWidth();
        // Holds the mode of the height spec, which decides how the final height is chosen.
        final int widthMode = MeasureSpec.getMode(heightMeasureSpec);
        final int size = MeasureSpec.getSize(heightMeasureSpec);
        int height = 0;
        if(widthMode != MeasureSpec.EXACTLY) {
            if(view != null)
                height = view.getMeasuredHeight();
            // For example, if the child wants 600 and the spec is AT_MOST 400, the height is 400;
            // UNSPECIFIED keeps 600, and a missing child gives 0.
            if (widthMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, size);
            }
        } else {
            // An EXACTLY height is used as given, whatever the child measured.
            height = size;
        }
        setMeasuredDimension(width, height);
    }
}
