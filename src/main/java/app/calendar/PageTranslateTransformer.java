/*
 * Base page transformer that cancels the pager's horizontal offset and moves the page vertically
 * instead, so position 0.5 shifts it down by half its height.
 */
package app.calendar;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public abstract class PageTranslateTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(@NonNull View view, float position) {
        view.setTranslationX(-1.0F * (float)view.getWidth() * position);
        view.setTranslationY((float)view.getHeight() * position);
    }
}
