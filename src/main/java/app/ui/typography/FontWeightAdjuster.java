/*
 * Applies the system's font weight adjustment to a typeface and returns the new typeface, or null
 * when the caller should keep its own. It returns null on versions before Android 12 (S), when the
 * adjustment is undefined or zero, and when no typeface is given.
 */
package app.ui.typography;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;

public final class FontWeightAdjuster {
    @Nullable
    public static Typeface adjustTypefaceWeight(@NonNull Configuration config, @Nullable Typeface typeface) {
        // Configuration.fontWeightAdjustment exists only from S onward, so earlier versions leave
        // the typeface unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return null;
        }
        int adjustment = config.fontWeightAdjustment;
        // Only adjust when the configuration carries a defined, non-zero weight adjustment.
        if (adjustment == Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED
                || adjustment == 0
                || typeface == null) {
            return null;
        }

        // The adjusted weight is clamped to 1..1000. For example, weight 400 plus 300 gives 700,
        // while 900 plus 300 is cut to 1000. The italic flag is carried over.
        int weight = MathUtils.clamp(typeface.getWeight() + adjustment, 1, 1000);
        return Typeface.create(typeface, weight, typeface.isItalic());
    }

    private FontWeightAdjuster() {
    }
}
