package app.navigation;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.internal.ViewUtils;

import java.util.WeakHashMap;

import viewsupport.ViewAnimation;
import viewsupport.ViewSupport;
import viewsupport.WindowInsetsSupport;

public final class BottomNavigationInsetListener implements ViewUtils.OnApplyWindowInsetsListener {

    public BottomNavigationInsetListener(BottomNavigationView view) {
    }

    /**
     * Adds the system insets on top of the given padding and returns the insets unconsumed, so
     * other listeners still receive them.
     */
    @Override
    public final WindowInsetsSupport onApplyWindowInsets(View view, WindowInsetsSupport insets, ViewUtils.RelativePadding padding) {
        padding.bottom += insets.getBottomInset();
        WeakHashMap<View, ViewAnimation> animations = ViewSupport.animations;
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL. There the start edge is on the right,
        // so the left and right insets swap.
        boolean isRtl = true;
        if (ViewSupport.Layout.getLayoutDirection(view) != 1) {
            isRtl = false;
        }

        int left = insets.getLeftInset();
        int right = insets.getRightInset();
        padding.start += isRtl ? right : left;
        padding.end += isRtl ? left : right;
        ViewSupport.Layout.setPaddingRelative(view, padding.start, padding.top, padding.end, padding.bottom);
        return insets;
    }
}
