/*
 * A text span that draws a drawable in place of its characters, with padding around it and one of
 * three vertical alignments. getSize refreshes the cached drawable size, reports the width with
 * horizontal padding, and grows the line's font metrics so the drawable fits. draw then uses the
 * same offset rule to place the drawable relative to the baseline. Because draw reads the size
 * cached by the last getSize, a change to the drawable's bounds is picked up only once the text is
 * measured again.
 */
package com.zenmelin.oao.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

public final class DrawableSpan extends ReplacementSpan {
    /**
     * 0 sits the drawable's bottom at the font descent, 2 centres it between ascent and descent,
     * and any other value, including the default 1, sits its bottom on the baseline; each case
     * raises it by padding.bottom.
     */
    public final int alignment;
    public Rect bounds;
    public final Drawable drawable;
    public final Paint.FontMetricsInt fontMetrics;
    public int height;
    /**
     * Left and right padding widen the span, and top and bottom padding move the drawable or
     * enlarge the line height, depending on alignment.
     */
    public final Rect padding;
    public int width;

    // Vertical offset of the drawable's top from the baseline for the current alignment.
    public final int computeYOffset(int ascent, int descent) {
        Rect rect = this.padding;
        int align = this.alignment;
        if (align != 0) {
            if (align == 2) {
                // Centring example with ascent -20, descent 5, zero padding and height 10: (25 -
                // 10) / 2 = 7 by integer division, plus -20 gives -13, so the drawable spans -13
                // to -3 around a line centre of -7.5.
                return ((((((descent - ascent) + rect.top) + rect.bottom) - this.height) / 2) + ascent) - rect.bottom;
            }
            // Example: height 10 and padding.bottom 2 give -12, so the drawable's top is 12 above
            // the baseline and its bottom 2 above it.
            return (-this.height) - rect.bottom;
        }
        return (descent - this.height) - rect.bottom;
    }

    public DrawableSpan(Drawable drawable) {
        this(drawable, 1);
    }

    public DrawableSpan(Drawable drawable, int alignment) {
        this(drawable, alignment, new Rect());
    }

    public DrawableSpan(Drawable drawable, int alignment, Rect padding) {
        this.drawable = drawable;
        this.alignment = alignment;
        this.padding = padding;
        this.fontMetrics = new Paint.FontMetricsInt();
        updateBounds();
    }

    public final void updateBounds() {
        this.bounds = this.drawable.getBounds();
        this.width = this.bounds.width() + (this.padding.left + this.padding.right);
        // Height excludes vertical padding; padding enters only through the offset and font metric
        // adjustments.
        this.height = this.bounds.height();
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The paint's current metrics are copied into the reused fontMetrics object, so nothing is
        // allocated per draw.
        paint.getFontMetricsInt(this.fontMetrics);
        // y is the baseline, so the offset is added to it.
        int translateY = computeYOffset(this.fontMetrics.ascent, this.fontMetrics.descent) + y;
        float translateX = x + ((float) this.padding.left);
        canvas.translate(translateX, (float) translateY);
        // The drawable draws at its own bounds relative to the translated origin, so bounds with a
        // nonzero left or top shift it further.
        this.drawable.draw(canvas);
        // Translating back restores the canvas so the text that follows is drawn in its normal
        // place.
        canvas.translate(-translateX, (float) (-translateY));
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // Bounds are reread at each measure so that a drawable resized since construction is
        // measured, and later drawn, at its new size.
        updateBounds();
        // A null metrics object means only the width is wanted, so the line metrics are left
        // alone.
        if (fontMetricsInt == null) {
            return this.width;
        }
        int top;
        int yOffset = computeYOffset(fontMetricsInt.ascent, fontMetricsInt.descent);
        int bottom = yOffset + this.height;
        if (this.alignment == 2) {
            top = yOffset - this.padding.top;
            // Only centred alignment adds padding.bottom below the drawable; the other alignments
            // already include it in the offset.
            bottom = this.padding.bottom + bottom;
        } else {
            top = yOffset - this.padding.top;
        }
        // Metrics are only ever enlarged, never reduced: with the default alignment, height 30,
        // zero padding and ascent -20, the offset is -30, so ascent and top become -30, while the
        // bottom of 0 leaves descent unchanged.
        if (top < fontMetricsInt.ascent) {
            fontMetricsInt.ascent = top;
        }
        if (top < fontMetricsInt.top) {
            fontMetricsInt.top = top;
        }
        if (bottom > fontMetricsInt.descent) {
            fontMetricsInt.descent = bottom;
        }
        if (bottom > fontMetricsInt.bottom) {
            fontMetricsInt.bottom = bottom;
        }
        return this.width;
    }
}
