/*
 * Adds the system window insets to a bottom navigation view's padding: the bottom inset goes to
 * the bottom, and the left and right insets go to start and end according to layout direction. The
 * result is applied as relative padding, and the insets are returned as received.
 */
package app.navigation;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.internal.ViewUtils;

public final class BottomNavigationInsetListener implements ViewUtils.OnApplyWindowInsetsListener {

    public BottomNavigationInsetListener(BottomNavigationView view) {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
        padding.bottom += insets.getSystemWindowInsetBottom();
        boolean isRtl = true;
        // Direction 1 is LAYOUT_DIRECTION_RTL. In RTL, start is the right edge, so a right inset
        // of 48 is added to start.
        if (ViewCompat.getLayoutDirection(view) != 1) {
            isRtl = false;
        }

        int left = insets.getSystemWindowInsetLeft();
        int right = insets.getSystemWindowInsetRight();
        padding.start += isRtl ? right : left;
        padding.end += isRtl ? left : right;
        ViewCompat.setPaddingRelative(view, padding.start, padding.top, padding.end, padding.bottom);
        return insets;
    }
}
