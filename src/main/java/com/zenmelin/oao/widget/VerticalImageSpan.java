/*
 * Extends ImageSpan so the image can be drawn centred against the text line, not only on the
 * bottom or the baseline. The drawable is fetched once and kept through a weak reference that both
 * draw and getSize read; when that reference is empty or cleared, getDrawable is called again.
 * With centre alignment, getSize also sets the line's font metrics so the line height fits the
 * image.
 */
package com.zenmelin.oao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class VerticalImageSpan extends ImageSpan {
    /**
     * A weak reference lets the drawable be collected between uses. It is null until the first
     * draw or centred getSize call.
     */
    public WeakReference<Drawable> drawableRef;

    public VerticalImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Reference<Drawable> reference = this.drawableRef;
        Drawable drawable = null;
        if (reference != null) {
            drawable = reference.get();
        }
        if (drawable == null) {
            drawable = getDrawable();
            this.drawableRef = new WeakReference<>(drawable);
        }
        canvas.save();
        int drawableBottom = drawable.getBounds().bottom;
        // The default case aligns the drawable's bottom with the line bottom, as in ImageSpan's
        // ALIGN_BOTTOM (0).
        int transY = bottom - drawableBottom;
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Value 1 is ALIGN_BASELINE: the drawable is lifted by the font descent so it rests on the
        // baseline rather than the line bottom.
        if (this.mVerticalAlignment == 1) {
            transY -= fontMetricsInt.descent;
        } else if (this.mVerticalAlignment == 2) {
            // Center the drawable between the line's top and bottom
            transY = (bottom - top - drawableBottom) / 2 + top;
        }
        // Translating the canvas draws the drawable at its own bounds offset to x and transY; save
        // and restore undo the translation for later spans.
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    public VerticalImageSpan(Context context, Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // Only ALIGN_CENTER (2) gets custom metrics; any other alignment uses ImageSpan's own
        // sizing.
        if (this.mVerticalAlignment != 2) {
            return super.getSize(paint, text, start, end, fontMetricsInt);
        }
        Reference<Drawable> reference = this.drawableRef;
        Drawable drawable = null;
        if (reference != null) {
            drawable = reference.get();
        }
        if (drawable == null) {
            drawable = getDrawable();
            this.drawableRef = new WeakReference<>(drawable);
        }
        Rect bounds = drawable.getBounds();
        // fontMetricsInt may be null when only the width is asked for; the metrics are then left
        // alone.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt paintMetrics = paint.getFontMetricsInt();
            // Example: a 40 px tall drawable with a font height of 48 gives halfHeight 20 and
            // quarterFont 12, so ascent and top become -32 and descent and bottom become 8. The 40
            // px span then sits 12 px higher than if it were centred on the baseline.
            int fontHeight = paintMetrics.bottom - paintMetrics.top;
            int halfHeight = (bounds.bottom - bounds.top) / 2;
            int quarterFont = fontHeight / 4;
            int descent = halfHeight - quarterFont;
            fontMetricsInt.ascent = -(halfHeight + quarterFont);
            fontMetricsInt.top = fontMetricsInt.ascent;
            fontMetricsInt.bottom = descent;
            fontMetricsInt.descent = descent;
        }
        // bounds.right is returned as the span's width, so the drawable's bounds must be set
        // before layout.
        return bounds.right;
    }

    public VerticalImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public VerticalImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }
}
