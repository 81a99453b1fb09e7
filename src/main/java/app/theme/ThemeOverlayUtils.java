/*
 * Wraps a context in the materialThemeOverlay named by the view's attributes or default style,
 * when one is set. If an overlay applies, any android:theme or app:theme from the same attributes
 * is applied again on top of it, so the view's explicit theme still overrides the overlay. A
 * missing overlay, or a context already themed with it, is returned unchanged.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.R;

import androidx.appcompat.view.ContextThemeWrapper;

public final class ThemeOverlayUtils {

    private ThemeOverlayUtils() {
    }

    public static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};
    public static final int[] OVERLAY_ATTRS = new int[]{R.attr.materialThemeOverlay};

    public static Context wrapContext(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);

        int themeOverlayId = a.getResourceId(/* index= */ 0, /* defaultValue= */ 0);
        a.recycle();

        // Returning the same context when the overlay is already its theme avoids stacking a
        // second identical wrapper.
        boolean isCurrentThemeOverlay =
                context instanceof ContextThemeWrapper
                        && ((ContextThemeWrapper) context).getThemeResId() == themeOverlayId;

        if (themeOverlayId == 0 || isCurrentThemeOverlay) {
            return context;
        }

        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, themeOverlayId);

        a = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        // Index 0 is android:theme and index 1 is app:theme, following THEME_ATTRS order. Only one
        // is applied, and android:theme wins when both are set.
        int targetAttrThemeId = a.getResourceId(/* index= */ 0, /* defaultValue= */ 0);

        int attrThemeResId = a.getResourceId(/* index= */ 1, /* defaultValue= */ 0);
        a.recycle();

        int materialAttrThemeResId = attrThemeResId;

        if (targetAttrThemeId != 0) {
            wrapper.getTheme().applyStyle(targetAttrThemeId, /* force= */ true);
        } else if (materialAttrThemeResId != 0) {
            wrapper.getTheme().applyStyle(materialAttrThemeResId, /* force= */ true);
        }

        return wrapper;
    }
}
