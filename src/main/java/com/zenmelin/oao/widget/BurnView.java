/*
 * Image view that shows its drawable through an offscreen mask bitmap and erases a pie-shaped
 * sector of it. The sector starts at 12 o'clock and sweeps clockwise by burnPosition degrees.
 * onSizeChanged rebuilds the mask by drawing the drawable at view size. draw then cuts the sector
 * out of the mask with DST_OUT and paints the mask, so erased areas stay erased across frames
 * until the next size change. setBurnPosition is kept through code shrinking so an animator can
 * set it by property name.
 */
package com.zenmelin.oao.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatImageView;

public class BurnView extends AppCompatImageView {


    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public final RectF bounds = new RectF();
    /**
     * DST_OUT clears destination pixels wherever the source is opaque, so drawing the arc with it
     * makes that part of the mask transparent.
     */
    public final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    public int viewWidth = 0;
    public int viewHeight = 0;
    public Canvas maskCanvas;
    public int burnPosition;
    public Bitmap maskBitmap;

    public BurnView(Context context) {
        this(context, null);
    }

    public BurnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BurnView(Context context, AttributeSet attrs, int defAttrStyle) {
        super(context, attrs, defAttrStyle);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public final void draw(Canvas canvas) {
        // draw never calls super, so the normal drawable, background and foreground rendering are
        // skipped and only the mask is shown; before the first size change nothing is drawn.
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            paint.setXfermode(xfermode);
            // -90 degrees is the top of the circle; a burnPosition of 90, for example, clears the
            // upper-right quarter, and useCenter true makes the cut a filled wedge.
            maskCanvas.drawArc(bounds, -90.0F, burnPosition, true, paint);
            // The xfermode is reset so the bitmap draw below blends normally onto the real canvas.
            paint.setXfermode(null);
            canvas.drawBitmap(maskBitmap, 0, 0, paint);
        }
    }

    @Keep
    public void setBurnPosition(int position) {
        burnPosition = position;
        invalidate();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // This is half the diagonal, so the arc's bounding square reaches every corner; e.g.
        // 300x400 gives 250, and bounds of -100, -50 to 400, 450.
        int distance = (int) Math.sqrt(w * w + h * h) / 2;
        bounds.set(
                w / 2 - distance,
                h / 2 - distance,
                w / 2 + distance,
                h / 2 + distance);
        // A drawable must be set before the view is first sized; its bounds are stretched to cover
        // the whole view.
        getDrawable().setBounds(0, 0, viewWidth, viewHeight);
        // A new mask is made on each size change, which discards any sector erased before.
        maskBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
        getDrawable().draw(maskCanvas);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
