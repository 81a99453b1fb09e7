// Stand-in for Android-PickerView (not the real library): year, month and day wheels within a date range; submit hands the chosen date to the listener.
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ando.widget.wheelview.WheelView;
import ando.widget.wheelview.adapter.ArrayWheelAdapter;

public class TimePickerView extends BasePickerView implements View.OnClickListener {

    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";

    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private final List<Integer> years = new ArrayList<>();
    private final List<Integer> months = new ArrayList<>();
    private final List<Integer> days = new ArrayList<>();

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        LayoutInflater.from(pickerOptions.context).inflate(R.layout.pickerview_time, contentContainer);
        findViewById(R.id.rv_topbar).setBackgroundColor(pickerOptions.bgColorTitle);
        findViewById(R.id.timepicker).setBackgroundColor(pickerOptions.bgColorWheel);
        View submit = findViewById(R.id.btnSubmit);
        submit.setTag(TAG_SUBMIT);
        submit.setOnClickListener(this);
        View cancel = findViewById(R.id.btnCancel);
        cancel.setTag(TAG_CANCEL);
        cancel.setOnClickListener(this);
        // Only year, month and day wheels are set up, so the type flags, content text size,
        // divider type and x offsets the builder stores are never read, whereas the library shows
        // the wheels that type selects and applies those settings.
        wvYear = styleWheel(R.id.year);
        wvMonth = styleWheel(R.id.month);
        wvDay = styleWheel(R.id.day);
        if (mPickerOptions.startDate == null) {
            mPickerOptions.startDate = Calendar.getInstance();
            mPickerOptions.startDate.set(1900, Calendar.JANUARY, 1);
        }
        if (mPickerOptions.endDate == null) {
            mPickerOptions.endDate = Calendar.getInstance();
            mPickerOptions.endDate.set(2100, Calendar.DECEMBER, 31);
        }
        for (int y = mPickerOptions.startDate.get(Calendar.YEAR); y <= mPickerOptions.endDate.get(Calendar.YEAR); y++) {
            years.add(y);
        }
        wvYear.setAdapter(new ArrayWheelAdapter<>(years));
        wvYear.setOnItemSelectedListener(index -> refresh());
        wvMonth.setOnItemSelectedListener(index -> refresh());
        setTime();
    }

    public void setDate(Calendar date) {
        mPickerOptions.date = date;
        setTime();
    }

    private void setTime() {
        Calendar date = mPickerOptions.date != null ? mPickerOptions.date : Calendar.getInstance();
        wvYear.setCurrentItem(Math.max(0, years.indexOf(date.get(Calendar.YEAR))));
        fillMonths();
        wvMonth.setCurrentItem(Math.max(0, months.indexOf(date.get(Calendar.MONTH) + 1)));
        fillDays();
        wvDay.setCurrentItem(Math.max(0, days.indexOf(date.get(Calendar.DAY_OF_MONTH))));
    }

    /** Keeps the month and day wheels within the range after the year or month changed. */
    private void refresh() {
        Integer month = months.isEmpty() ? null : months.get(wvMonth.getCurrentItem());
        Integer day = days.isEmpty() ? null : days.get(wvDay.getCurrentItem());
        fillMonths();
        int monthIndex = months.indexOf(month);
        wvMonth.setCurrentItem(monthIndex >= 0 ? monthIndex : (month != null && month > months.get(0) ? months.size() - 1 : 0));
        fillDays();
        int dayIndex = days.indexOf(day);
        wvDay.setCurrentItem(dayIndex >= 0 ? dayIndex : (day != null && day > days.get(0) ? days.size() - 1 : 0));
    }

    private void fillMonths() {
        int year = years.get(wvYear.getCurrentItem());
        Calendar start = mPickerOptions.startDate;
        Calendar end = mPickerOptions.endDate;
        int from = year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
        int to = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        months.clear();
        for (int m = from; m <= to; m++) {
            months.add(m);
        }
        wvMonth.setAdapter(new ArrayWheelAdapter<>(months));
    }

    private void fillDays() {
        int year = years.get(wvYear.getCurrentItem());
        int month = months.get(wvMonth.getCurrentItem());
        Calendar start = mPickerOptions.startDate;
        Calendar end = mPickerOptions.endDate;
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int from = year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH) + 1 ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int to = year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH) + 1
                ? end.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH);
        days.clear();
        for (int d = from; d <= to; d++) {
            days.add(d);
        }
        wvDay.setAdapter(new ArrayWheelAdapter<>(days));
    }

    @Override
    public void onClick(View v) {
        if (TAG_SUBMIT.equals(v.getTag()) && mPickerOptions.timeSelectListener != null) {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            chosen.set(years.get(wvYear.getCurrentItem()), months.get(wvMonth.getCurrentItem()) - 1, days.get(wvDay.getCurrentItem()));
            mPickerOptions.timeSelectListener.onTimeSelect(chosen.getTime(), v);
        }
        dismiss();
    }
}
