// Stand-in for the haibin CalendarView library (not the real library): draws a month grid cell by cell through the hooks
// subclasses implement (selected background, scheme marks, day text).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import app.calendar.CalendarDate;

public abstract class MonthView extends BaseMonthView {

    public MonthView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLineCount == 0) {
            return;
        }
        mItemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7;
        onPreviewHook();
        int index = 0;
        for (int row = 0; row < mLineCount; row++) {
            for (int column = 0; column < 7; column++) {
                if (index >= mItems.size()) {
                    return;
                }
                CalendarDate calendar = mItems.get(index);
                int x = column * mItemWidth + getPaddingLeft();
                int y = row * mItemHeight + getPaddingTop();
                onLoopStart();
                boolean isSelected = isSelected(calendar);
                boolean hasScheme = calendar.hasContent();
                if (isSelected) {
                    onDrawSelected(canvas, calendar, x, y);
                }
                if (hasScheme) {
                    onDrawScheme(canvas, calendar, x, y);
                }
                onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
                index++;
            }
        }
    }

    /**
     * Runs before each cell is drawn.
     */
    protected void onLoopStart() {
    }

    /** Draws the background of the selected day at cell x, y. */
    protected abstract void onDrawSelected(Canvas canvas, CalendarDate calendar, int x, int y);

    /** Draws the marks of a day that has scheme entries. */
    protected abstract void onDrawScheme(Canvas canvas, CalendarDate calendar, int x, int y);

    /** Draws the day's text. */
    protected abstract void onDrawText(Canvas canvas, CalendarDate calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
