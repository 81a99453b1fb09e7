/*
 * Tab indicator interpolator that fades instead of sliding. The indicator stays on the start tab
 * while fading out over the first half of the swipe, then jumps to the end tab and fades in over
 * the second half.
 */
package app.tab.animation;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.tabs.TabLayout;

public final class TabFadeAnimator extends com.google.android.material.tabs.TabIndicatorInterpolator {

    @Override
    public void updateIndicatorForOffset(TabLayout tabLayout, View startView, View endView, float fraction, Drawable indicator) {
        RectF rect = calculateIndicatorWidthForTab(tabLayout, fraction < 0.5f ? startView : endView);
        // At fraction 0.25 alpha is 0.5, giving setAlpha(127). At exactly 0.5, the end tab is used
        // with alpha 0.
        float alpha = fraction < 0.5f
                ? AnimationUtils.lerp(1.0f, 0.0f, 0.0f, 0.5f, fraction)
                : AnimationUtils.lerp(0.0f, 1.0f, 0.5f, 1.0f, fraction);
        indicator.setBounds((int) rect.left, indicator.getBounds().top, (int) rect.right,
                indicator.getBounds().bottom);
        indicator.setAlpha((int) (alpha * 255));
    }
}
