/*
 * Holds one calendar day as year, month and day numbers, along with display flags, a note, a label
 * and a list of attached payloads. Equality, hashing, ordering and toString depend only on the
 * three date numbers. hasContent looks only at the note and the entries. toCalendar turns the
 * numbers into a java.util.Calendar set to that day.
 */
package app.calendar;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public final class CalendarDate implements Serializable, Comparable<CalendarDate> {
    private static final long serialVersionUID = 141315161718191143L;
    @Nullable
    public String note;
    public int year;
    public int month;
    public int day;
    public int index;
    public boolean enabled;
    public boolean marked;
    public String label;
    public List<Payload> entries;

    @Override
    public final int compareTo(CalendarDate other) {
        // Orders by the zero-padded yyyyMMdd string from toString, so 20240105 sorts before
        // 20241201; a null other sorts first because this side returns 1.
        return other == null ? 1 : this.toString().compareTo(other.toString());
    }

    public final boolean hasContent() {
        // True when at least one entry exists or the note is non-empty; a null entries list counts
        // as empty.
        return (this.entries != null && this.entries.size() != 0) || !TextUtils.isEmpty(this.note);
    }

    public final boolean isValidDate() {
        // Accepts years 1900 to 2099, months 1 to 12 and days 1 to 31, so year 1899, month 13 or
        // day 0 fails.
        return this.year > 0 & this.month > 0 & this.day > 0 & this.day <= 31 & this.month <= 12 & this.year >= 1900 & this.year <= 2099;
    }

    public final Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, hence
        // month - 1, so March (3) is stored as 2. The time of day stays at the current moment.
        calendar.set(1, this.year);
        calendar.set(2, this.month - 1);
        calendar.set(5, this.day);
        return calendar;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != null && o instanceof CalendarDate) {
            CalendarDate other = (CalendarDate)o;
            // Dates with the same year, month and day match regardless of note, flags or entries,
            // in line with hashCode.
            if (other.year == this.year && other.month == this.month && other.day == this.day) {
                return true;
            }
        }

        return super.equals(o);
    }

    @Override
    public final int hashCode() {
        // Combines the three date fields with multiplier 31, so 2024-03-05 gives (2024*31+3)*31+5
        // = 1945162.
        return (this.year * 31 + this.month) * 31 + this.day;
    }

    @NonNull
    @Override
    public final String toString() {
        // Pads month and day to two digits, so 2024-03-05 becomes 20240305; compareTo relies on
        // this fixed width.
        return this.year + "" + (this.month < 10 ? "0" + this.month : this.month) + "" + (this.day < 10 ? "0" + this.day : this.day);
    }

    public static final class Payload implements Serializable {
        public Object data;

        public Payload() {
        }

        public Payload(int type, String scheme) {
        }

        public Payload(int type, int color, String scheme) {
        }

        public Payload(int type, String scheme, String text) {
        }

        public Payload(int type, int color, String scheme, String text) {
        }
    }
}
