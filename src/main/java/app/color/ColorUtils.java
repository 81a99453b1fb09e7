/*
 * Static color helpers: scale a color's alpha, resolve a theme attribute to a color int, test
 * whether a color is light, and composite one color over another. Both theme lookups go through
 * ThemeAttributes. When the resolved value names a resource, ContextCompat loads that color;
 * otherwise the raw data is used as the color.
 */
package app.color;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import app.ui.typography.ThemeAttributes;

public final class ColorUtils {
    private ColorUtils() {
    }

    /**
     * The color's own alpha is multiplied by bgAlpha on a 0–255 scale using integer division. For
     * example, alpha 128 with bgAlpha 127 gives 127*128/255 = 63.
     */
    public static int blendAlpha(int color, int bgAlpha) {
        int colorAlpha = Color.alpha(color);
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, bgAlpha * colorAlpha / 255);
    }

    public static int resolveViewColor(int attr, View view) {
        Context context = view.getContext();
        // Uses the required lookup, so unlike resolveColorAttr there is no default color to fall
        // back on.
        TypedValue typedValue = ThemeAttributes.getRequiredThemeAttribute(attr, view.getClass().getCanonicalName(), view.getContext());

        // A nonzero resourceId means the attribute points at a color resource, which is loaded
        // from the context. Zero means data already holds the literal color.
        if (typedValue.resourceId != 0) {
            return ContextCompat.getColor(context, typedValue.resourceId);
        }

        return typedValue.data;
    }

    public static int resolveColorAttr(Context context, int attr, int defaultColor) {
        TypedValue typedValue = ThemeAttributes.resolveThemeAttribute(attr, context);
        // A null lookup result returns defaultColor unchanged.
        if (typedValue != null) {
            if (typedValue.resourceId != 0) {
                return ContextCompat.getColor(context, typedValue.resourceId);
            }

            return typedValue.data;
        }
        return defaultColor;
    }

    public static boolean isLightColor(int color) {
        // Zero (transparent black) is never counted as light. Any other color is light only when
        // its luminance is above 0.5.
        return color != 0 && androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5;
    }

    /**
     * 将 overlay 的 alpha 乘以 alpha 后叠加到 base 之上
     */
    public static int blendWithAlpha(float alpha, int base, int overlay) {
        // For example, an overlay alpha of 200 with alpha 0.5f rounds to 100 before the overlay is
        // composited over base.
        int newAlpha = Math.round(Color.alpha(overlay) * alpha);
        return androidx.core.graphics.ColorUtils.compositeColors(
                androidx.core.graphics.ColorUtils.setAlphaComponent(overlay, newAlpha), base);
    }
}
