// Stand-in for Scissors (not the real library): shows a bitmap under a viewport of a set ratio, lets the user pan and pinch it,
// and crops what the viewport shows.
package com.lyft.android.scissors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Unlike the Scissors view, this one reads no layout attributes, so the zoom limits and the
 * overlay colour stay fixed, and the viewport ratio changes only through setViewportRatio. Zoom
 * runs from the smallest scale at which the image covers the viewport up to ten times that. Its
 * setImageBitmap also never calls ImageView's own, so getDrawable() stays null after it, whereas
 * ImageView's setImageBitmap sets a drawable.
 */
public class CropView extends ImageView {
    private static final float MAX_ZOOM = 10f;
    private static final int OVERLAY_COLOR = 0xC8000000;

    private Bitmap bitmap;
    /** Width / height of the viewport; 0 takes the image's own ratio. */
    private float viewportRatio = 0f;
    private final Rect viewport = new Rect();
    private final Matrix transform = new Matrix();
    private float scale;
    private float minScale;
    /** Image point shown at the viewport centre. */
    private float focusX;
    private float focusY;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint overlayPaint = new Paint();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlayPaint.setColor(OVERLAY_COLOR);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                focusX += distanceX / scale;
                focusY += distanceY / scale;
                updateTransform();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(minScale, Math.min(minScale * MAX_ZOOM, scale * detector.getScaleFactor()));
                updateTransform();
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        resetTransform();
        invalidate();
    }

    public void setViewportRatio(float viewportRatio) {
        this.viewportRatio = viewportRatio;
        resetTransform();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetTransform();
    }

    private void resetTransform() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float ratio = viewportRatio;
        if (ratio == 0f) {
            ratio = bitmap == null || bitmap.getHeight() == 0 ? 1f : (float) bitmap.getWidth() / bitmap.getHeight();
        }
        int vpWidth = width;
        int vpHeight = (int) (width / ratio);
        if (vpHeight > height) {
            vpHeight = height;
            vpWidth = (int) (height * ratio);
        }
        int left = getPaddingLeft() + (width - vpWidth) / 2;
        int top = getPaddingTop() + (height - vpHeight) / 2;
        viewport.set(left, top, left + vpWidth, top + vpHeight);
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return;
        }
        minScale = Math.max((float) vpWidth / bitmap.getWidth(), (float) vpHeight / bitmap.getHeight());
        scale = minScale;
        focusX = bitmap.getWidth() / 2f;
        focusY = bitmap.getHeight() / 2f;
        updateTransform();
    }

    /**
     * Keeps the image covering the viewport, then rebuilds the transform.
     */
    private void updateTransform() {
        if (bitmap == null || scale <= 0) {
            return;
        }
        float halfW = viewport.width() / 2f / scale;
        float halfH = viewport.height() / 2f / scale;
        focusX = Math.max(halfW, Math.min(bitmap.getWidth() - halfW, focusX));
        focusY = Math.max(halfH, Math.min(bitmap.getHeight() - halfH, focusY));
        transform.reset();
        transform.postTranslate(-focusX, -focusY);
        transform.postScale(scale, scale);
        transform.postTranslate(viewport.exactCenterX(), viewport.exactCenterY());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, transform, bitmapPaint);
        canvas.drawRect(0, 0, getWidth(), viewport.top, overlayPaint);
        canvas.drawRect(0, viewport.bottom, getWidth(), getHeight(), overlayPaint);
        canvas.drawRect(0, viewport.top, viewport.left, viewport.bottom, overlayPaint);
        canvas.drawRect(viewport.right, viewport.top, getWidth(), viewport.bottom, overlayPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        handled = gestureDetector.onTouchEvent(event) || handled;
        return handled;
    }

    /**
     * Returns what the viewport shows, at the viewport's size in pixels, or null without an image
     * or before layout.
     */
    public Bitmap crop() {
        Bitmap source = bitmap;
        if (source == null || viewport.width() <= 0 || viewport.height() <= 0) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(viewport.width(), viewport.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Matrix matrix = new Matrix(transform);
        matrix.postTranslate(-viewport.left, -viewport.top);
        canvas.drawBitmap(source, matrix, bitmapPaint);
        return result;
    }
}
