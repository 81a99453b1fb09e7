/*
 * Gives a view the outline of a chip's drawable. When the chip has no drawable, the outline gets
 * alpha 0, so it casts no shadow.
 */
package app.widget;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public final class ChipOutlineProvider extends ViewOutlineProvider {

    private final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    /**
     * getOutline and Outline.setAlpha need API level 21, hence the TargetApi annotation.
     */
    @TargetApi(21)
    @Override
    public void getOutline(View view, Outline outline) {
        android.graphics.drawable.Drawable chipDrawable = chip.getChipDrawable();
        if (chipDrawable != null) {
            chipDrawable.getOutline(outline);
        } else {
            outline.setAlpha(0.0f);
        }
    }
}
