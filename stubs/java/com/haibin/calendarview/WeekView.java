// Stand-in for the haibin CalendarView library (not the real library): draws one week row cell by cell through the hooks
// subclasses implement.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import app.calendar.CalendarDate;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = mItemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems.isEmpty()) {
            return;
        }
        mItemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7;
        onPreviewHook();
        for (int i = 0; i < mItems.size() && i < 7; i++) {
            CalendarDate calendar = mItems.get(i);
            int x = i * mItemWidth + getPaddingLeft();
            boolean isSelected = isSelected(calendar);
            boolean hasScheme = calendar.hasContent();
            if (isSelected) {
                onDrawSelected(canvas, calendar, x);
            }
            if (hasScheme) {
                onDrawScheme(canvas, calendar, x);
            }
            onDrawText(canvas, calendar, x, hasScheme, isSelected);
        }
    }

    /** Draws the background of the selected day at cell x; the return value is not used. */
    protected abstract boolean onDrawSelected(Canvas canvas, CalendarDate calendar, int x);

    /** Draws the marks of a day that has scheme entries. */
    protected abstract void onDrawScheme(Canvas canvas, CalendarDate calendar, int x);

    /** Draws the day's text. */
    protected abstract void onDrawText(Canvas canvas, CalendarDate calendar, int x, boolean hasScheme, boolean isSelected);
}
