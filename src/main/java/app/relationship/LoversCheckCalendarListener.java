/*
 * Tracks calendar paging on LoversCheckActivity. Month changes are ignored, while a year change
 * stores the new year in the activity and rebuilds the title text from that year and the month
 * already stored there.
 */
package app.relationship;

import android.widget.TextView;

import com.haibin.calendarview.CalendarView;
import com.zenmelin.oao.module.relationship.ui.LoversCheckActivity;

public final class LoversCheckCalendarListener implements CalendarView.OnMonthChangeListener, CalendarView.OnYearChangeListener {
    public final LoversCheckActivity activity;

    public LoversCheckCalendarListener(LoversCheckActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty, so month paging does not touch the stored month or the title.
     */
    public final void onMonthChange(int year, int month) {
    }

    // Called with the newly selected year; updates the year/month title
    public final void onYearChange(int i) {
        this.activity.setSelectedYear(i);
        TextView dateText = this.activity.getYearMonthView();
        if (dateText != null) {
            // Only the year part changes; for year y and stored month m the text is y, a suffix,
            // m, then a second suffix.
            dateText.setText(i + "\u5e74" + this.activity.getSelectedMonth() + "\u6708");
        }
    }
}
