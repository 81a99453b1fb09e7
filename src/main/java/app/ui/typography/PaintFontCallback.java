/*
 * Sits between an asynchronous font fetch and a caller's callback. When a font arrives, it is
 * applied to one TextPaint through the TextAppearance, and then the event is forwarded. Failures
 * are forwarded without touching the paint, so the paint keeps whatever typeface it had before the
 * fetch.
 */
package app.ui.typography;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class PaintFontCallback extends TextAppearanceFontCallback {
    public final Context context;
    public final TextPaint paint;
    public final TextAppearanceFontCallback callback;
    public final TextAppearance textAppearance;

    public PaintFontCallback(@NonNull TextAppearance appearance, @NonNull Context context, @NonNull TextPaint paint, @NonNull TextAppearanceFontCallback callback) {
        this.textAppearance = appearance;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public void onFontRetrieved(@NonNull Typeface typeface, boolean fontResolvedSynchronously) {
        // The paint is updated before the wrapped callback runs, so by the time that callback is
        // notified the paint already uses the new typeface.
        textAppearance.applyTypefaceToPaint(context, paint, typeface);
        callback.onFontRetrieved(typeface, fontResolvedSynchronously);
    }

    @Override
    public void onFontRetrievalFailed(int result) {
        callback.onFontRetrievalFailed(result);
    }
}
