/*
 * Fades pages as they slide, on top of the base translation: opacity falls linearly with distance
 * from the centre, so position 0.25 gives alpha 0.75.
 */
package app.calendar;

import android.view.View;

import androidx.annotation.NonNull;

public final class FadePageTransformer extends PageTranslateTransformer {
    @Override
    public final void transformPage(@NonNull View view, float position) {
        super.transformPage(view, position);
        if (0.0F <= position && position <= 1.0F) {
            view.setAlpha(1.0F - position);
        } else if (-1.0F < position && position < 0.0F) {
            view.setAlpha(1.0F + position);
        }
    }
}
