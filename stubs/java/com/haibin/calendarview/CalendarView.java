// Stand-in for the haibin CalendarView library (not the real library): a one-month calendar (weeks start on Sunday) that moves
// month by month within a date range, selects a day on tap and marks days that have scheme entries.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.calendar.CalendarDate;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends FrameLayout {
    private int minYear = 1900;
    private int minYearMonth = 1;
    private int minYearDay = 1;
    private int maxYear = 2099;
    private int maxYearMonth = 12;
    private int maxYearDay = 31;

    private int currentYear;
    private int currentMonth;
    private CalendarDate selectedCalendar;
    private final Map<String, CalendarDate> schemeDates = new HashMap<>();

    /**
     * One month view whose days are rebuilt in place, whereas the library pages month views in a
     * ViewPager and also has week and year views.
     */
    private final MonthView monthView;
    private OnCalendarSelectListener calendarSelectListener;
    private OnMonthChangeListener monthChangeListener;
    private OnYearChangeListener yearChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar today = java.util.Calendar.getInstance();
        currentYear = today.get(java.util.Calendar.YEAR);
        currentMonth = today.get(java.util.Calendar.MONTH) + 1;
        selectedCalendar = newDate(currentYear, currentMonth, today.get(java.util.Calendar.DAY_OF_MONTH));
        monthView = new DefaultMonthView(context);
        monthView.mCalendarView = this;
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        buildMonth();
    }

    // ---------------------------------------------------------------- listeners

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.calendarSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        this.yearChangeListener = listener;
    }

    // ---------------------------------------------------------------- navigation

    /** Shows the next month, unless the range ends in the shown month. */
    public void scrollToNext() {
        // The month changes at once with no page animation, unlike the library's scrollToNext,
        // which scrolls its pager and can animate.
        int year = currentMonth == 12 ? currentYear + 1 : currentYear;
        int month = currentMonth == 12 ? 1 : currentMonth + 1;
        if (monthKey(year, month) <= monthKey(maxYear, maxYearMonth)) {
            moveToMonth(year, month);
        }
    }

    /** Shows the previous month, unless the range starts in the shown month. */
    public void scrollToPre() {
        int year = currentMonth == 1 ? currentYear - 1 : currentYear;
        int month = currentMonth == 1 ? 12 : currentMonth - 1;
        if (monthKey(year, month) >= monthKey(minYear, minYearMonth)) {
            moveToMonth(year, month);
        }
    }

    /**
     * Limits the calendar to the given dates (months 1-12). A selected day outside the range
     * moves to the range start.
     */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        this.minYear = minYear;
        this.minYearMonth = minYearMonth;
        this.minYearDay = minYearDay;
        this.maxYear = maxYear;
        this.maxYearMonth = maxYearMonth;
        this.maxYearDay = maxYearDay;
        if (!isInRange(selectedCalendar)) {
            selectedCalendar = newDate(minYear, minYearMonth, minYearDay);
        }
        currentYear = selectedCalendar.year;
        currentMonth = selectedCalendar.month;
        buildMonth();
    }

    /**
     * Adds or replaces the scheme entries of the days in schemeDates, keyed by CalendarDate.toString().
     */
    public void addSchemeDate(Map<String, CalendarDate> schemeDates) {
        if (schemeDates == null || schemeDates.isEmpty()) {
            return;
        }
        for (Map.Entry<String, CalendarDate> entry : schemeDates.entrySet()) {
            this.schemeDates.remove(entry.getKey());
            this.schemeDates.put(entry.getKey(), entry.getValue());
        }
        buildMonth();
    }

    // ---------------------------------------------------------------- internals

    CalendarDate getSelectedCalendar() {
        // Package-private in this stub, whereas the library's CalendarView offers
        // getSelectedCalendar publicly.
        return selectedCalendar;
    }

    void onDayClick(CalendarDate calendar) {
        if (!isInRange(calendar)) {
            if (calendarSelectListener != null) {
                calendarSelectListener.onCalendarOutOfRange();
            }
            return;
        }
        selectedCalendar = calendar;
        if (calendar.year != currentYear || calendar.month != currentMonth) {
            int oldYear = currentYear;
            currentYear = calendar.year;
            currentMonth = calendar.month;
            buildMonth();
            notifyMonthChanged(oldYear);
        } else {
            monthView.invalidate();
        }
        if (calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelect(selectedCalendar, true);
        }
    }

    private void moveToMonth(int year, int month) {
        int oldYear = currentYear;
        currentYear = year;
        currentMonth = month;
        java.util.Calendar today = java.util.Calendar.getInstance();
        CalendarDate select;
        if (today.get(java.util.Calendar.YEAR) == year && today.get(java.util.Calendar.MONTH) + 1 == month) {
            select = newDate(year, month, today.get(java.util.Calendar.DAY_OF_MONTH));
        } else {
            select = newDate(year, month, 1);
        }
        if (!isInRange(select)) {
            select = monthKey(year, month) == monthKey(minYear, minYearMonth)
                    ? newDate(minYear, minYearMonth, minYearDay) : newDate(maxYear, maxYearMonth, maxYearDay);
        }
        selectedCalendar = select;
        buildMonth();
        if (calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelect(findItem(select), false);
        }
        notifyMonthChanged(oldYear);
    }

    private void notifyMonthChanged(int oldYear) {
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(currentYear, currentMonth);
        }
        if (oldYear != currentYear && yearChangeListener != null) {
            yearChangeListener.onYearChange(currentYear);
        }
    }

    private CalendarDate findItem(CalendarDate date) {
        for (CalendarDate item : monthView.mItems) {
            if (item.equals(date)) {
                return item;
            }
        }
        return date;
    }

    private static int monthKey(int year, int month) {
        return year * 12 + month;
    }

    private boolean isInRange(CalendarDate calendar) {
        int key = calendar.year * 10000 + calendar.month * 100 + calendar.day;
        return key >= minYear * 10000 + minYearMonth * 100 + minYearDay
                && key <= maxYear * 10000 + maxYearMonth * 100 + maxYearDay;
    }

    private CalendarDate newDate(int year, int month, int day) {
        CalendarDate calendar = new CalendarDate();
        calendar.year = year;
        calendar.month = month;
        calendar.day = day;
        java.util.Calendar today = java.util.Calendar.getInstance();
        calendar.enabled = today.get(java.util.Calendar.YEAR) == year
                && today.get(java.util.Calendar.MONTH) + 1 == month
                && today.get(java.util.Calendar.DAY_OF_MONTH) == day;
        calendar.marked = year == currentYear && month == currentMonth;
        CalendarDate scheme = schemeDates.get(calendar.toString());
        if (scheme != null) {
            calendar.note = scheme.note;
            calendar.entries = scheme.entries;
        }
        return calendar;
    }

    /**
     * Fills the month view with the shown month, padded with the neighbouring months' days to
     * whole weeks.
     */
    private void buildMonth() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(currentYear, currentMonth - 1, 1);
        // Weeks always start on Sunday here, while the library lets the first weekday be set by an
        // attribute.
        int leading = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        int lineCount = (leading + days + 6) / 7;

        java.util.Calendar cursor = (java.util.Calendar) first.clone();
        cursor.add(java.util.Calendar.DAY_OF_MONTH, -leading);
        monthView.mItems.clear();
        for (int i = 0; i < lineCount * 7; i++) {
            monthView.mItems.add(newDate(cursor.get(java.util.Calendar.YEAR),
                    cursor.get(java.util.Calendar.MONTH) + 1, cursor.get(java.util.Calendar.DAY_OF_MONTH)));
            cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        CalendarDate selected = findItem(selectedCalendar);
        if (selected != selectedCalendar) {
            selectedCalendar = selected;
        }
        monthView.mLineCount = lineCount;
        monthView.requestLayout();
        monthView.invalidate();
    }

    // ---------------------------------------------------------------- listener types

    public interface OnCalendarSelectListener {

        /** A day outside the range was tapped. */
        void onCalendarOutOfRange();

        /** calendar was selected, by a tap (isClick) or by moving to another month. */
        void onCalendarSelect(CalendarDate calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }
}
