package com.zenmelin.oao.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

public final class DrawableSpan extends ReplacementSpan {
    public final int alignment;
    public Rect bounds;
    public final Drawable drawable;
    public final Paint.FontMetricsInt fontMetrics;
    public int height;
    public final Rect padding;
    public int width;

    // Vertical offset of the drawable's top from the baseline for the current alignment.
    public final int computeYOffset(int i, int i2) {
        Rect rect = this.padding;
        int i3 = this.alignment;
        // Alignment 0 puts the drawable's bottom on descent. Alignment 2 centres it between ascent
        // and descent. Any other value puts its bottom on the baseline. padding.bottom lifts it in
        // all cases.
        if (i3 != 0) {
            if (i3 == 2) {
                // Example with ascent -20, descent 5, height 10 and no padding: (25 - 10) / 2 - 20
                // = -13. The drawable then spans -13 to -3 around a line centre of -7.5.
                return ((((((i2 - i) + rect.top) + rect.bottom) - this.height) / 2) + i) - rect.bottom;
            }
            return (-this.height) - rect.bottom;
        }
        return (i2 - this.height) - rect.bottom;
    }

    public DrawableSpan(Drawable drawable) {
        this(drawable, 1);
    }

    public DrawableSpan(Drawable drawable, int i) {
        this(drawable, i, new Rect());
    }

    public DrawableSpan(Drawable drawable, int i, Rect rect) {
        this.drawable = drawable;
        this.alignment = i;
        this.padding = rect;
        this.fontMetrics = new Paint.FontMetricsInt();
        updateBounds();
    }

    public final void updateBounds() {
        this.bounds = this.drawable.getBounds();
        // Only the width includes padding. Vertical padding is applied through computeYOffset and
        // getSize.
        this.width = this.bounds.width() + (this.padding.left + this.padding.right);
        this.height = this.bounds.height();
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
        paint.getFontMetricsInt(this.fontMetrics);
        // i4 is the baseline y, so the offset is added to it.
        int translateY = computeYOffset(this.fontMetrics.ascent, this.fontMetrics.descent) + i4;
        float f2 = f + ((float) this.padding.left);
        canvas.translate(f2, (float) translateY);
        this.drawable.draw(canvas);
        // Undo the translation so later drawing sees the canvas unchanged.
        canvas.translate(-f2, (float) (-translateY));
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        // Bounds are re-read on every measure, so changes to the drawable's bounds after
        // construction take effect.
        updateBounds();
        if (fontMetricsInt == null) {
            return this.width;
        }
        int i3;
        int computeYOffset = computeYOffset(fontMetricsInt.ascent, fontMetricsInt.descent);
        int i4 = computeYOffset + this.height;
        if (this.alignment == 2) {
            i3 = computeYOffset - this.padding.top;
            i4 = this.padding.bottom + i4;
        } else {
            i3 = computeYOffset - this.padding.top;
        }
        // The line metrics are only widened so the drawable and its vertical padding fit; they are
        // never shrunk.
        if (i3 < fontMetricsInt.ascent) {
            fontMetricsInt.ascent = i3;
        }
        if (i3 < fontMetricsInt.top) {
            fontMetricsInt.top = i3;
        }
        if (i4 > fontMetricsInt.descent) {
            fontMetricsInt.descent = i4;
        }
        if (i4 > fontMetricsInt.bottom) {
            fontMetricsInt.bottom = i4;
        }
        return this.width;
    }
}
