// Stand-in for the haibin CalendarView library (not the real library): shared paints, cell sizes and items of the day views.
// Days are app.calendar.CalendarDate, the app's own copy of the library's calendar day class.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import app.calendar.CalendarDate;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {
    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mSchemePaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();

    protected List<CalendarDate> mItems = new ArrayList<>();
    protected int mItemHeight;
    protected int mItemWidth;
    protected float mTextBaseLine;

    /** The calendar these days belong to; null for a view used on its own. */
    CalendarView mCalendarView;

    public BaseView(Context context) {
        super(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        setupTextPaint(mCurMonthTextPaint, 0xFF111111, textSize);
        setupTextPaint(mOtherMonthTextPaint, 0xFFE1E1E1, textSize);
        setupTextPaint(mSchemeTextPaint, 0xFF111111, textSize);
        setupTextPaint(mSelectTextPaint, 0xFF111111, textSize);
        setupTextPaint(mCurDayTextPaint, Color.RED, textSize);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(0xFFEFEFEF);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0x80CFCFCF);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        updateTextBaseLine();
    }

    private static void setupTextPaint(Paint paint, int color, float textSize) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(textSize);
    }

    final void updateTextBaseLine() {
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    /**
     * Runs before each draw, once item sizes are known; subclasses prepare their paints here.
     */
    protected void onPreviewHook() {
    }

    final boolean isSelected(CalendarDate calendar) {
        return mCalendarView != null && calendar.equals(mCalendarView.getSelectedCalendar());
    }
}
