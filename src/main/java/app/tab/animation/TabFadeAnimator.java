package app.tab.animation;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabFadeAnimator extends com.google.android.material.tabs.a_2 {

    @Override
    public void b(TabLayout tabLayout, View startView, View endView, float fraction, Drawable indicator) {
        // The indicator jumps from the start tab to the end tab at fraction 0.5.
        RectF rect = a(tabLayout, fraction < 0.5f ? startView : endView);
        float alpha = fraction < 0.5f
                ? b4.b_2.a(1.0f, 0.0f, 0.0f, 0.5f, fraction)
                : b4.b_2.a(0.0f, 1.0f, 0.5f, 1.0f, fraction);
        indicator.setBounds((int) rect.left, indicator.getBounds().top, (int) rect.right,
                indicator.getBounds().bottom);
        // Alpha is scaled by 255 because Drawable alpha runs 0 to 255.
        indicator.setAlpha((int) (alpha * 255));
    }
}
