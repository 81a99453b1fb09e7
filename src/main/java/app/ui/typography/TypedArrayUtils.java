/*
 * Reads colors, drawables and dimensions from styled attribute arrays, resolving resource
 * references through the AppCompat and core helpers before falling back to the array's own getter.
 * The two color methods apply the same rule to TypedArray and TintTypedArray. The dimension method
 * also follows a theme attribute reference through the current theme. A separate check reports
 * whether the configured font scale counts as large.
 */
package app.ui.typography;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.content.ContextCompat;

public final class TypedArrayUtils {

    /**
     * Version of {@link TypedArray#getColorStateList(int)} which first tries to load the
     * referenced resource through the color helper.
     */
    @Nullable
    public static ColorStateList getColorStateList(
            @NonNull Context context, @NonNull TypedArray a, @StyleableRes int idx) {
        // A referenced color resource is loaded through ContextCompat first. An inline color has
        // resource id 0 and skips straight to the array's own getter, as does a reference the
        // helper cannot load.
        if (a.hasValue(idx)) {
            int resourceId = a.getResourceId(idx, 0);
            if (resourceId != 0) {
                ColorStateList value = ContextCompat.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return a.getColorStateList(idx);
    }

    /**
     * Applies the same precedence as getColorStateList, but to a TintTypedArray.
     */
    @Nullable
    public static ColorStateList getColorStateListCompat(
            @NonNull Context context, @NonNull TintTypedArray a, @StyleableRes int idx) {
        if (a.hasValue(idx)) {
            int resourceId = a.getResourceId(idx, 0);
            if (resourceId != 0) {
                ColorStateList value = ContextCompat.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return a.getColorStateList(idx);
    }

    public static int getDimensionPixelSize(
            Context context, @NonNull TypedArray a, @StyleableRes int idx, int defaultValue) {
        // A theme attribute reference is resolved against the current theme
        TypedValue value = new TypedValue();
        // For a value that is itself a theme attribute reference, value.data holds that
        // attribute's id. A one-element array is styled against the theme, so index 0 reads it,
        // and the temporary array is recycled before returning.
        if (a.getValue(idx, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
            TypedArray styledArray = context.getTheme().obtainStyledAttributes(new int[]{value.data});
            int dimension = styledArray.getDimensionPixelSize(0, defaultValue);
            styledArray.recycle();
            return dimension;
        }
        // A plain dimension or reference is converted to pixels by the array directly, using
        // defaultValue when the attribute is absent.
        return a.getDimensionPixelSize(idx, defaultValue);
    }

    /**
     * Version of {@link TypedArray#getDrawable(int)} which first tries to load the referenced
     * resource through the drawable helper.
     */
    @Nullable
    public static Drawable getDrawable(
            @NonNull Context context, @NonNull TypedArray a, @StyleableRes int index) {
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                // A referenced drawable is loaded through AppCompatResources first, and the
                // array's own getDrawable is used when there is no resource id or nothing loads.
                Drawable value = AppCompatResources.getDrawable(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return a.getDrawable(index);
    }

    /**
     * Returns whether font scale is considered large.
     */
    public static boolean isLargeFontScale(@NonNull Context context) {
        // The threshold is inclusive: a scale of 1.3 counts as large, and 1.15 does not.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    private TypedArrayUtils() {
    }
}
