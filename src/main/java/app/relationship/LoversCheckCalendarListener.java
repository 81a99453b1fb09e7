package app.relationship;

import android.widget.TextView;

import com.haibin.calendarview.CalendarView;
import com.zenmelin.oao.module.relationship.ui.LoversCheckActivity;

public final class LoversCheckCalendarListener implements CalendarView.n_2, CalendarView.r_2 {
    public final LoversCheckActivity activity;

    public LoversCheckCalendarListener(LoversCheckActivity activity) {
        this.activity = activity;
    }

    // Called with the newly selected year; updates the year/month title
    public final void a(int i) {
        // The year is stored even when dateText is null, so selectedYear stays current for later
        // titles.
        this.activity.selectedYear = i;
        TextView dateText = this.activity.dateText;
        if (dateText != null) {
            // The title is the year, a fixed suffix, the stored selectedMonth and another suffix;
            // the month is not changed here.
            dateText.setText(i + "\u5e74" + this.activity.selectedMonth + "\u6708");
        }
    }
}
