/*
 * Draws a row of page dots that a MagicIndicator can host as its navigator. The size fields set
 * both the measured height and the dot layout, and onPageSelected moves the highlight. Setters
 * that change geometry call requestLayout as well as invalidate, because the height depends on the
 * radius; colour setters only redraw. The scroll, attach and detach callbacks are empty, so the
 * highlight jumps from dot to dot rather than sliding.
 */
package com.zenmelin.oao.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Page dots for a MagicIndicator: circleCount circles of the given radius, circleSpacing apart
 * and centred; the current page's circle in circleColor, the others in the unselected colour.
 * The dots do not take taps.
 */
public class DummyCircleNavigator extends View implements IPagerNavigator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleCount;
    private int circleColor;
    private int unselectedColor;
    private int radius;
    private int circleSpacing;
    private int currentIndex;

    public DummyCircleNavigator(Context context) {
        super(context);
        // Defaults of 3dp radius and 8dp spacing, truncated to whole pixels; at density 2.75 the
        // radius is 8px and the spacing 22px.
        float density = context.getResources().getDisplayMetrics().density;
        radius = (int) (3 * density);
        circleSpacing = (int) (8 * density);
        paint.setStyle(Paint.Style.FILL);
    }

    public int getCircleCount() {
        return circleCount;
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        requestLayout();
        invalidate();
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setUnselectedColor(int unselectedColor) {
        this.unselectedColor = unselectedColor;
        invalidate();
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    public int getCircleSpacing() {
        return circleSpacing;
    }

    public void setCircleSpacing(int circleSpacing) {
        this.circleSpacing = circleSpacing;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width takes what the parent offers, or the suggested minimum when unspecified; height
        // asks for one dot's diameter plus vertical padding, limited by the parent through
        // resolveSize.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(radius * 2 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero or a negative count draws nothing, which also keeps the (circleCount − 1) spacing
        // term below from going negative.
        if (circleCount <= 0) {
            return;
        }
        // Row width is all diameters plus the gaps between them; with 4 dots, radius 8 and spacing
        // 22 that is 64 + 66 = 130, so on a 330px view the first centre sits at (330 − 130) / 2 +
        // 8 = 108.
        int total = circleCount * radius * 2 + (circleCount - 1) * circleSpacing;
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            // A currentIndex outside 0..circleCount−1 leaves every dot in the unselected colour.
            paint.setColor(i == currentIndex ? circleColor : unselectedColor);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + circleSpacing;
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        // Only redraws; a changed page count has to come through setCircleCount, which also
        // re-measures.
        invalidate();
    }
}
