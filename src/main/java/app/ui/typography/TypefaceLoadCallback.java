/*
 * Converts the two-method TextAppearanceFontCallback into a single OnTypefaceReady notification. A
 * loaded font is passed on as is. A failed load passes on the fallback typeface given at
 * construction instead. Once cancelled is set, neither outcome reaches the listener.
 */
package app.ui.typography;

import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class TypefaceLoadCallback extends TextAppearanceFontCallback {
    public final Typeface typeface;
    /**
     * Public and mutable, so the owner can set it when the result is no longer wanted, for example
     * after the target view changes. Checked at delivery time, not at construction.
     */
    public boolean cancelled;
    public final app.ui.typography.TypefaceLoadCallback.OnTypefaceReady callback;

    public TypefaceLoadCallback(@Nullable app.ui.typography.TypefaceLoadCallback.OnTypefaceReady callback, @Nullable Typeface typeface) {
        this.typeface = typeface;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrieved(@NonNull Typeface typeface, boolean fontResolvedSynchronously) {
        if (!cancelled) {
            callback.onTypefaceReady(typeface);
        }
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        if (!cancelled) {
            // Failure still notifies the listener, but with the fallback typeface stored at
            // construction, which may be null.
            callback.onTypefaceReady(typeface);
        }
    }

    public interface OnTypefaceReady {
        void onTypefaceReady(Typeface typeface);
    }
}
