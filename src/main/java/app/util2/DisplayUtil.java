/*
 * Caches screen size and density in static fields read from the context held by ResourceHelper,
 * and converts dp to pixels. Cached values are refreshed when they are older than one second of
 * uptime or still zero. The file also hides or shows the soft keyboard through InputMethodManager.
 * getScreenWidth and dpToPx refresh on their own, so callers need not call updateScreenSize first.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.common.res.ResourceHelper;

public final class DisplayUtil {
    public static long lastScreenUpdate;
    public static long lastDensityUpdate;
    public static float density;
    public static int screenWidth;
    public static int screenHeight;

    public static void updateScreenSize() {
        long uptimeMillis = SystemClock.uptimeMillis();
        // Refreshes when more than 1000 ms of uptime have passed or either dimension is still 0.
        // With no context, the old values are kept.
        if (uptimeMillis - lastScreenUpdate > 1000 || screenWidth == 0 || screenHeight == 0) {
            Context context = ResourceHelper.context;
            if (context != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
                screenWidth = displayMetrics.widthPixels;
                screenHeight = displayMetrics.heightPixels;
                lastScreenUpdate = uptimeMillis;
            }
        }
    }

    public static int dpToPx(float dp) {
        long uptimeMillis = SystemClock.uptimeMillis();
        // Uses the same one-second refresh rule as the screen size, keyed on its own timestamp.
        if (uptimeMillis - lastDensityUpdate > 1000 || density == 0.0f) {
            Context context = ResourceHelper.context;
            if (context != null) {
                density = context.getResources().getDisplayMetrics().density;
                lastDensityUpdate = uptimeMillis;
            }
        }
        // Adding 0.5 rounds positive results to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28. Before any context is available, density is 0, so every input returns
        // 0.
        return (int) ((dp * density) + 0.5f);
    }

    public static void hideSoftInput(Activity activity) {
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) {
            // When nothing has focus, a new View not attached to any window is used for the hide
            // request.
            currentFocus = new View(activity);
        }
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    public static void hideSoftInputFor(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput2(Context context, EditText editText) {
        // The field is made focusable and given focus before the keyboard is asked to show for it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }

    /** Screen width in pixels, refreshed as in updateScreenSize(). */
    public static int getScreenWidth() {
        updateScreenSize();
        return screenWidth;
    }
}
