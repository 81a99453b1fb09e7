/*
 * Looks up attributes in a context's current theme. resolveThemeAttribute is the shared primitive,
 * returning null when the theme has no value. The boolean helper substitutes a fallback when the
 * value is missing or not a boolean. The required helpers throw IllegalArgumentException naming
 * the attribute instead.
 */
package app.ui.typography;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ThemeAttributes {

    @Nullable
    public static TypedValue resolveThemeAttribute(int attr, @NonNull Context context) {
        TypedValue tv = new TypedValue();
        // With resolveRefs set to true, attribute and resource references are followed down to the
        // final value.
        boolean resolved = context.getTheme().resolveAttribute(attr, tv, true);

        return resolved ? tv : null;
    }

    public static boolean getBooleanThemeAttribute(@NonNull Context context, int attr, boolean fallbackValue) {
        TypedValue value = resolveThemeAttribute(attr, context);
        // Only a value of boolean type counts. An attribute that resolves to, say, an integer
        // returns the fallback.
        if (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return fallbackValue;
    }

    /**
     * Returns the raw data word of a required attribute, and throws, as getRequiredThemeAttribute
     * does, when the theme lacks it.
     */
    public static int getThemeAttributeData(int attr, @NonNull String msgPrefix, @NonNull Context context) {
        return getRequiredThemeAttribute(attr, msgPrefix, context).data;
    }

    @NonNull
    public static TypedValue getRequiredThemeAttribute(int attr, @NonNull String msgPrefix, @NonNull Context context) {
        TypedValue value = resolveThemeAttribute(attr, context);
        if (value == null) {
            // The message includes the caller's prefix and the attribute's resource name, so the
            // error points at the missing theme entry.
            throw new IllegalArgumentException(String.format(
                    "%1$s requires a value for the %2$s attribute to be set in your app theme. "
                            + "You can either set the attribute in your theme or update your theme to "
                            + "inherit from Theme.MaterialComponents (or a descendant).",
                    msgPrefix, context.getResources().getResourceName(attr)));
        }
        return value;
    }

}
