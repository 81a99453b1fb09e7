// Stand-in for the haibin CalendarView library (not the real library): the month view CalendarView shows: a round selected
// background, a small dot for days with scheme entries and the day number.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import app.calendar.CalendarDate;

final class DefaultMonthView extends MonthView {

    DefaultMonthView(Context context) {
        super(context);
    }

    @Override
    protected void onDrawSelected(Canvas canvas, CalendarDate calendar, int x, int y) {
        float radius = Math.min(mItemWidth, mItemHeight) * 0.4f;
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, radius, mSelectedPaint);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, CalendarDate calendar, int x, int y) {
        float radius = Math.min(mItemWidth, mItemHeight) / 20f;
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - radius * 3, radius, mSchemeTextPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, CalendarDate calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float cx = x + mItemWidth / 2f;
        float baseline = mTextBaseLine + y;
        // Only the day number is drawn; the library's default month view also draws the lunar date
        // under it.
        String day = String.valueOf(calendar.day);
        if (isSelected) {
            canvas.drawText(day, cx, baseline, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(day, cx, baseline, calendar.enabled ? mCurDayTextPaint
                    : calendar.marked ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(day, cx, baseline, calendar.enabled ? mCurDayTextPaint
                    : calendar.marked ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
