/*
 * Draws the row from scratch on every frame: setPageCount and onPageSelected only store state and
 * call invalidate, and onDraw computes the row's total width first so it can centre it, then walks
 * the pages left to right, reusing one Paint and one RectF. The dot, gap and bar sizes are fixed
 * in dp when the view is built and cannot change later.
 */
package com.torreria.uix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page dots of a paged grid or image viewer: one dot per page, in a centred row. The dot of the
 * selected page is drawn stretched to a bar and opaque, the others half transparent.
 */
public class UISnakeIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float dotSize;
    private final float dotGap;
    private final float selectedWidth;
    private int pageCount;
    private int selectedPage;

    public UISnakeIndicator(Context context) {
        this(context, null);
    }

    public UISnakeIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UISnakeIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are in dp scaled by screen density; at density 3 a dot and a gap are each 18 px
        // and the selected bar is 42 px.
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = 6 * density;
        dotGap = 6 * density;
        selectedWidth = 14 * density;
        paint.setColor(0xFFFFFFFF);
    }

    public int getPageCount() {
        return pageCount;
    }

    /** A count below 2 draws nothing. */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        // Keeps the selection inside the new range when the count shrinks; a count of 0 resets it
        // to 0.
        if (selectedPage >= pageCount) {
            selectedPage = Math.max(0, pageCount - 1);
        }
        invalidate();
    }

    public void onPageSelected(int page) {
        // The page is stored as given, with no clamping like setPageCount's.
        selectedPage = page;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Height wraps one dot plus vertical padding; width simply takes what the parent offers.
        int height = resolveSize((int) dotSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount < 2) {
            return;
        }
        // One bar plus the other dots and the gaps between them; at density 1 with 5 pages it is
        // 14 + 4·6 + 4·6 = 62, so on a 100 px view x starts at 19.
        float total = selectedWidth + (pageCount - 1) * dotSize + (pageCount - 1) * dotGap;
        float x = (getWidth() - total) / 2;
        // Centres the dot vertically inside the padded area.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - dotSize) / 2;
        // Half the dot size turns the plain dots into circles and gives the bar round ends.
        float radius = dotSize / 2;
        for (int i = 0; i < pageCount; i++) {
            float w = i == selectedPage ? selectedWidth : dotSize;
            paint.setAlpha(i == selectedPage ? 255 : 128);
            rect.set(x, top, x + w, top + dotSize);
            canvas.drawRoundRect(rect, radius, radius, paint);
            x += w + dotGap;
        }
    }
}
