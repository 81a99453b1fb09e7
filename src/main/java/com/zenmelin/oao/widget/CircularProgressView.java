/*
 * Circular progress view that draws around its center. It draws a filled inner circle, a full
 * background ring, a filled pie wedge for progress and an outer ring. When progress is above zero
 * it adds a stroked progress arc and a centered percentage label. Sizes and colors come from
 * styled attributes with pixel defaults, and maxProgress is fixed at 100, so progress is read as a
 * percentage. setProgress keeps a truncated int for the arcs but formats the label from the float
 * it was given.
 */
package com.zenmelin.oao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenmelin.oao.R;

import java.text.DecimalFormat;

public class CircularProgressView extends View {
    /* 画笔 */
    public Paint circlePaint, ringPaint, textPaint;
    /**
     * Fills the pie wedge whose angle follows progress.
     */
    public Paint progressPaint;
    /**
     * Strokes the full ring behind the progress arc, ringWidth wide, on the arcRadius path.
     */
    public Paint ringBgPaint;
    /**
     * Strokes the outer circle at outerRadius, outerRingWidth wide, in threeRingBgColor.
     */
    public Paint outRingPaint;
    /* 圆心x坐标 */
    public int centerX;
    /* 圆心y坐标 */
    public int centerY;
    /* 字体高度 */
    public float textBaseline;
    /* 半径 */
    public float radius;
    /* 外圆半径 */
    public float outerRadius;
    /* 画笔宽度 */
    public float strokeWidth;
    /* 圆圈宽度 */
    public float ringWidth;
    /* 外圆圈宽度 */
    public float outerRingWidth;
    /* 圆圈半径 = 半径+画笔宽度/2 */
    public float arcRadius;
    /* 圆圈颜色 */
    public int circleColor;
    /**
     * Fill color of the progress wedge.
     */
    public int progressColor;
    /* 圆圈进度颜色 */
    public int ringColor;
    /**
     * Color of the full background ring.
     */
    public int ringBgColor;
    /**
     * Color of the outer ring.
     */
    public int threeRingBgColor;
    /* 最大进度 */
    public final int maxProgress;
    /* 当前进度 */
    public int progress;
    /* 中间进度百分比字符串 */
    public String progressText;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Because this is fixed at 100, the sweep is progress * 3.6 degrees, e.g. a progress of 25
        // sweeps 90 degrees.
        maxProgress = 100;

        // Reading through the theme lets theme-level styles supply values; the array is recycled
        // once every value has been read.
        TypedArray tArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircularProgressView, 0, 0);
        // Defaults here are raw pixel values, not dp.
        radius = tArray.getDimension(R.styleable.CircularProgressView_radius, 80);
        outerRadius = tArray.getDimension(R.styleable.CircularProgressView_out_radius, 80);
        strokeWidth = tArray.getDimension(R.styleable.CircularProgressView_cir_strokeWidth, 10);
        ringWidth = tArray.getDimension(R.styleable.CircularProgressView_cir_ring_width, 10);
        outerRingWidth = tArray.getDimension(R.styleable.CircularProgressView_out_ring_width, 10);
        circleColor = tArray.getColor(R.styleable.CircularProgressView_circleColor, Color.WHITE);
        progressColor = tArray.getColor(R.styleable.CircularProgressView_circleProgressColor, Color.WHITE);
        ringColor = tArray.getColor(R.styleable.CircularProgressView_cir_ringColor, Color.WHITE);
        ringBgColor = tArray.getColor(R.styleable.CircularProgressView_ringBgColor, Color.WHITE);
        threeRingBgColor = tArray.getColor(R.styleable.CircularProgressView_threeRingBgColor, Color.WHITE);
        progress = tArray.getInt(R.styleable.CircularProgressView_android_progress, 0);
        tArray.recycle();
        // The pattern "0.#" shows at most one decimal place, e.g. 12.5 becomes "12.5" and 12.0
        // becomes "12".
        DecimalFormat decimalFormat = new DecimalFormat("0.#");
        progressText = decimalFormat.format(progress);
        // For example, radius 80 and stroke 10 give 85, so a 10-wide stroke covers 80 to 90 and
        // sits just outside the filled circle.
        arcRadius = radius + strokeWidth / 2;

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);

        ringBgPaint = new Paint();
        ringBgPaint.setAntiAlias(true);
        ringBgPaint.setColor(ringBgColor);
        ringBgPaint.setStyle(Paint.Style.STROKE);
        ringBgPaint.setStrokeWidth(ringWidth);

        outRingPaint = new Paint();
        outRingPaint.setAntiAlias(true);
        outRingPaint.setColor(threeRingBgColor);
        outRingPaint.setStyle(Paint.Style.STROKE);
        outRingPaint.setStrokeWidth(outerRingWidth);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(ringColor);
        // Text size is two thirds of the radius, e.g. a radius of 80 gives about 53.3.
        textPaint.setTextSize(radius / 3 * 2);
        Paint.FontMetrics fonts = textPaint.getFontMetrics();
        // Full line height from ascent to descent, rounded up; onDraw moves the text down by a
        // quarter of it to sit near the vertical center.
        textBaseline = (int) Math.ceil(fonts.descent - fonts.ascent);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The center is recomputed on every frame, so the drawing follows size changes without
        // needing onSizeChanged.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        canvas.drawCircle(centerX, centerY, radius, circlePaint);
        // The arc box is a square with side 2 * arcRadius around the center.
        RectF oval = new RectF();
        oval.left = (centerX - arcRadius);
        oval.top = (centerY - arcRadius);
        oval.right = arcRadius * 2 + (centerX - arcRadius);
        oval.bottom = arcRadius * 2 + (centerY - arcRadius);
        // A full 360-degree stroke with no center; it is drawn even at zero progress.
        canvas.drawArc(oval, 0, 360, false, ringBgPaint);
        // With useCenter true this fills a wedge from the center starting at the top, drawn over
        // the background ring.
        canvas.drawArc(oval, -90, (float) progress / (float) maxProgress * 360, true, progressPaint);
        RectF outOval = new RectF();
        outOval.left = (centerX - outerRadius);
        outOval.top = (centerY - outerRadius);
        outOval.right = outerRadius * 2 + (centerX - outerRadius);
        outOval.bottom = outerRadius * 2 + (centerY - outerRadius);
        // The outer ring is drawn after the wedge, so it lies on top wherever they overlap.
        canvas.drawArc(outOval, 0, 360, false, outRingPaint);
        // At zero or negative progress, neither the progress arc nor the label is drawn.
        if (progress > 0) {
            oval = new RectF();
            oval.left = (centerX - arcRadius);
            oval.top = (centerY - arcRadius);
            oval.right = arcRadius * 2 + (centerX - arcRadius);
            oval.bottom = arcRadius * 2 + (centerY - arcRadius);
            // With useCenter false only the stroked arc is drawn, in ringColor, on the same path
            // as the background ring.
            canvas.drawArc(oval, -90, (float) progress / (float) maxProgress * 360, false, ringPaint);

            // For example, a progressText of "12.5" is shown as "12.5%".
            String text = progressText + "%";
            float textWidth = textPaint.measureText(text, 0, text.length());
            // The text is centered horizontally by shifting it left by half its measured width.
            float textX = centerX - (textWidth / 2);
            float textY = centerY;
            // The baseline sits a quarter line height below the center, which roughly centers the
            // glyphs vertically.
            canvas.drawText(text, textX, textY + textBaseline / 4, textPaint);
        }

    }

    public void setProgress(float progress) {
        // The cast truncates, so 12.7 draws a 12-percent arc while the label reads "12.7%".
        this.progress = (int) progress;
        DecimalFormat decimalFormat = new DecimalFormat("0.#");
        progressText = decimalFormat.format(progress);
        // postInvalidate queues the redraw on the UI thread, so the method can be called from
        // other threads.
        postInvalidate();
    }
}
