/*
 * Locale helpers. updateLocale saves the chosen locale as "language$country" in the SpUtils shared
 * preferences. It then reconfigures the app's Resources only when the language or the country
 * differs from the current configuration. applyLocaleOrDefault picks a locale by index through
 * MiraRioItem, falls back to a second index, and otherwise applies the system default.
 */
package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Locale;

import com.luck.picture.lib.utils.SpUtils;

/**
 * Static-only class; the private constructor throws, so even a reflective instantiation fails.
 */
public final class LocaleUtils {
    private LocaleUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    // Stores the locale as "language$country" and applies it if it differs from the current one
    public static void updateLocale(Context context, Locale locale) {
        String localeValue = locale.getLanguage() + "$" + locale.getCountry();
        // Opens the shared SpUtils preferences lazily if nothing has opened them yet; mode 0 is
        // private mode.
        if (SpUtils.preferences == null) {
            SpUtils.preferences = context.getSharedPreferences("PictureSpUtils", 0);
        }
        // The value is saved before the comparison, so the choice persists even when no
        // reconfiguration follows; apply writes asynchronously.
        SpUtils.preferences.edit().putString("KEY_LOCALE", localeValue).apply();
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale currentLocale = configuration.locale;
        // Early exit when both parts already match, e.g. current en/US and requested en/US; a
        // change of country alone, such as en/US to en/GB, still proceeds.
        if (isSameLocalePart(currentLocale.getLanguage(), locale.getLanguage()) && isSameLocalePart(currentLocale.getCountry(), locale.getCountry())) {
            return;
        }
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        configuration.setLocale(locale);
        context.createConfigurationContext(configuration);
        // Applies the locale to the existing Resources object in place, so later lookups through
        // this context use it.
        resources.updateConfiguration(configuration, displayMetrics);
    }

    /**
     * Null-aware equality: the same reference, including two nulls, matches; one null or differing
     * lengths does not; otherwise String.equals decides. For example, ("en","en") is true and
     * ("en",null) is false.
     */
    public static boolean isSameLocalePart(String first, String second) {
        boolean equals;
        if (first == second) {
            return true;
        }
        if (first != null && second != null && first.length() == second.length()) {
            equals = first.equals(second);
            return equals;
        }
        return false;
    }

    // Applies the locale at the first non-negative index, otherwise the system default
    public static void applyLocaleOrDefault(Context context, int index, int fallbackIndex) {
        Reference contextRef = new WeakReference(context);
        // The first index wins when it is non-negative: (2, 5) uses locale 2, (-1, 5) uses 5, and
        // (-1, -1) falls through to the system default.
        if (index >= 0) {
            updateLocale((Context) contextRef.get(), MiraRioItem.getLocale(index));
        } else if (fallbackIndex >= 0) {
            updateLocale((Context) contextRef.get(), MiraRioItem.getLocale(fallbackIndex));
        } else {
            // This branch applies Locale.getDefault() without saving it to preferences and without
            // the same-locale check that updateLocale performs.
            Context refContext = (Context) contextRef.get();
            Resources resources = refContext.getResources();
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            configuration.setLocale(Locale.getDefault());
            refContext.createConfigurationContext(configuration);
            resources.updateConfiguration(configuration, displayMetrics);
        }
    }
}
