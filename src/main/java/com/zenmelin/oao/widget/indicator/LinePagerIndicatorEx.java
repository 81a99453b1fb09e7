/*
 * Turns the pager's scroll into a rectangle under the tab titles. onPositionDataProvide hands in
 * each title's bounds, and onPageScrolled blends the current and next title's bounds by the scroll
 * offset, moves both ends inward by mLineInsert, pins the line to the view's bottom edge and
 * redraws. When colours are set, they cycle by page index and are blended the same way. The
 * setters only store values, which take effect on the next scroll callback; onPageSelected and
 * onPageScrollStateChanged do nothing.
 */
package com.zenmelin.oao.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

/**
 * Line under the selected tab title that slides with the pager, as MagicIndicator's line
 * indicator, with an int lineWidth and a lineInsert that pulls both ends of the line in. The
 * line's rect is open to subclasses (lineRect), which may draw it their own way.
 */
public class LinePagerIndicatorEx extends View implements IPagerIndicator {
    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line has lineWidth, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    /** Where the line is drawn, recomputed on every pager scroll. */
    public final RectF lineRect = new RectF();

    /**
     * Fill paint whose colour is replaced on each scroll when colours are set; until then it keeps
     * its default colour.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One of the MODE_ constants; any other value falls through to the lineWidth branch in
     * onPageScrolled.
     */
    private int mMode;
    private int mLineWidth;
    private float mLineHeight;
    private float mRoundRadius;
    private float mLineInsert;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private List<PositionData> mPositionDataList;
    private List<Integer> mColors;

    public LinePagerIndicatorEx(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = UIUtil.dip2px(context, 3);
        // Defaults of 3dp height and 10dp width, converted to pixels by UIUtil.dip2px.
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    /**
     * The canvas is marked nullable so Kotlin subclasses may override onDraw(canvas: Canvas?).
     */
    @Override
    protected void onDraw(@Nullable Canvas canvas) {
        // Draws whatever lineRect holds from the last scroll; before any scroll the rect is all
        // zeros.
        canvas.drawRoundRect(lineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    private PositionData dataAt(int index) {
        // Clamps into the list, so position + 1 on the last page reuses the last title and the
        // line stops there instead of reading past the end.
        int clampedIndex = Math.max(0, Math.min(mPositionDataList.size() - 1, index));
        return mPositionDataList.get(clampedIndex);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // There is nothing to place the line against until position data has arrived.
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        if (mColors != null && !mColors.isEmpty()) {
            // Colours repeat by page: with three colours, page 4 uses index 1 (4 % 3) and blends
            // toward index 2; Math.abs keeps a negative position from giving a negative index.
            Integer currentColor = mColors.get(Math.abs(position) % mColors.size());
            Integer nextColor = mColors.get(Math.abs(position + 1) % mColors.size());
            // A null colour (no colour configured) leaves the paint as it is.
            if (currentColor != null && nextColor != null) {
                mPaint.setColor(ArgbEvaluatorHolder.eval(positionOffset, currentColor, nextColor));
            }
        }
        PositionData current = dataAt(position);
        PositionData next = dataAt(position + 1);

        float leftX;
        float nextLeftX;
        float rightX;
        float nextRightX;
        if (mMode == MODE_MATCH_EDGE) {
            leftX = current.mLeft;
            nextLeftX = next.mLeft;
            rightX = current.mRight;
            nextRightX = next.mRight;
        } else if (mMode == MODE_WRAP_CONTENT) {
            leftX = current.mContentLeft;
            nextLeftX = next.mContentLeft;
            rightX = current.mContentRight;
            nextRightX = next.mContentRight;
        } else {
            // Centres a lineWidth-wide line in each title: a title from 100 to 200 with lineWidth
            // 30 gives 135..165.
            leftX = current.mLeft + (current.width() - mLineWidth) / 2f;
            nextLeftX = next.mLeft + (next.width() - mLineWidth) / 2f;
            rightX = current.mLeft + (current.width() + mLineWidth) / 2f;
            nextRightX = next.mLeft + (next.width() + mLineWidth) / 2f;
        }

        // Each end moves from the current title's edge toward the next one's through its own
        // interpolator, so different start and end interpolators make the line stretch and shrink
        // mid-swipe; leftX 135, nextLeftX 285, offset 0.4 with a linear interpolator and an insert
        // of 5 gives 135 + 60 + 5 = 200.
        lineRect.left = leftX + (nextLeftX - leftX) * mStartInterpolator.getInterpolation(positionOffset) + mLineInsert;
        lineRect.right = rightX + (nextRightX - rightX) * mEndInterpolator.getInterpolation(positionOffset) - mLineInsert;
        // The line sits flush with the bottom of this view and is mLineHeight tall, using the
        // height at the moment of the scroll.
        lineRect.top = getHeight() - mLineHeight;
        lineRect.bottom = getHeight();

        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // Holds the caller's list itself; the line is placed from it on the next onPageScrolled.
        mPositionDataList = dataList;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public int getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(int lineWidth) {
        mLineWidth = lineWidth;
    }

    public float getLineHeight() {
        return mLineHeight;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public float getRoundRadius() {
        return mRoundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public float getLineInsert() {
        return mLineInsert;
    }

    /** Pulls each end of the line in by this many pixels. */
    public void setLineInsert(float lineInsert) {
        mLineInsert = lineInsert;
    }

    public void setColors(Integer... colors) {
        // Wraps the array as a fixed-size list backed by it; a null element skips colour blending
        // for any page that lands on it or on the page before it.
        mColors = Arrays.asList(colors);
    }

    public Interpolator getStartInterpolator() {
        return mStartInterpolator;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        // A null interpolator falls back to linear, so onPageScrolled never calls getInterpolation
        // on null.
        mStartInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public Interpolator getEndInterpolator() {
        return mEndInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        // Same null fallback as the start interpolator.
        mEndInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }
}
