/*
 * An image view that can redraw its current drawable in grayscale on demand, building one
 * saturation-zero filter lazily and reusing it on later calls.
 */
package com.zenmelin.oao.module.game.wolf.base.widget;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

public class BlackImageView extends AppCompatImageView {

    private ColorMatrix colorMatrix;
    private ColorMatrixColorFilter colorFilter;

    public BlackImageView(Context context) {
        super(context);
    }

    public BlackImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlackImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing when no drawable is set, and a drawable set later stays in colour until this is
     * called again.
     */
    public void applyGrayscale() {
        Drawable d = getDrawable();
        if (d != null) {
            // Both fields are created together, so checking one covers both.
            if (colorMatrix == null) {
                colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0);
                colorFilter = new ColorMatrixColorFilter(colorMatrix);
            }
            // Calling mutate() keeps the filter off state shared with other drawables loaded from
            // the same resource.
            d.mutate().setColorFilter(colorFilter);
        }
    }

}
