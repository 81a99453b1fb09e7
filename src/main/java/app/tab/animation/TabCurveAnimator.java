/*
 * Tab indicator interpolator that moves the indicator's left and right edges along different sine
 * and cosine curves between the start and end tabs. The indicator therefore stretches mid-swipe
 * and shrinks back as it arrives.
 */
package app.tab.animation;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.tabs.TabLayout;

public final class TabCurveAnimator extends com.google.android.material.tabs.TabIndicatorInterpolator {

    @Override
    public void updateIndicatorForOffset(TabLayout tabLayout, View startView, View endView, float fraction,
            Drawable indicator) {
        RectF start = calculateIndicatorWidthForTab(tabLayout, startView);
        RectF end = calculateIndicatorWidthForTab(tabLayout, endView);

        float left;
        float right;
        //向右滑动：左边先慢后快，右边先快后慢
        if (start.left < end.left) {
            // At fraction 0.5, left is 1-cos(pi/4)≈0.29 and right is sin(pi/4)≈0.71. Moving right,
            // the right edge has covered about 71% of its travel and the left edge only 29%. Both
            // curves give 0 at fraction 0 and 1 at fraction 1.
            left = (float) (1 - Math.cos(fraction * Math.PI / 2));
            right = (float) Math.sin(fraction * Math.PI / 2);
        } else {
            //向左滑动：左边先快后慢，右边先慢后快
            left = (float) (Math.sin(fraction * Math.PI / 2));
            right = (float) (1 - Math.cos(fraction * Math.PI / 2));
        }
        // Only the horizontal edges are interpolated; top and bottom are kept from the current
        // bounds, and the int casts truncate the tab edges.
        indicator.setBounds(AnimationUtils.lerp((int) start.left, (int) end.left, left), indicator.getBounds().top,
                AnimationUtils.lerp((int) start.right, (int) end.right, right), indicator.getBounds().bottom);
    }
}
