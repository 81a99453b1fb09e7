/*
 * Time helpers that split a millisecond duration into days, hours, minutes and seconds and format
 * its two leading units; pick a date pattern depending on whether a timestamp falls today,
 * yesterday or at another time; test those day ranges against the device's calendar; zero-pad
 * small integers; and bucket how long ago a date was. formatSmart and formatDate both rely on
 * isToday and isYesterday to choose a branch, and formatSmart also switches between the default
 * locale and English according to a language check.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.util.AppUtils;

@SuppressLint("WrongConstant")
public final class TimeUtils {
    public static final int DEFAULT_VALUE = 0;

    public static String formatDuration(long duration, String format) {
        int ONE_SECOND = 1000;
        int ONE_MINUTE = 60 * ONE_SECOND;
        int ONE_HOUR = 60 * ONE_MINUTE;
        int ONE_DAY = 24 * ONE_HOUR;
        // Units are taken off largest first, and each remainder feeds the next step. For example,
        // 90,061,000 ms is 1 day, which leaves 3,661,000 ms; that is 1 hour, leaving 61,000 ms;
        // that is 1 minute and 1 second. Milliseconds below a whole second are dropped.
        long day = duration / ONE_DAY;
        long durationExceptDay = duration - (ONE_DAY * day);
        long h = durationExceptDay / ONE_HOUR;
        long durationExceptHour = durationExceptDay - (ONE_HOUR * h);
        long m = durationExceptHour / ONE_MINUTE;
        long durationExceptMinute = durationExceptHour - (ONE_MINUTE * m);
        long s = durationExceptMinute / ONE_SECOND;

        String duartionStrig;
        // Only the two most significant units are formatted: days and hours when there is at least
        // one whole day, otherwise hours and minutes when there is a whole hour, otherwise minutes
        // and seconds. The example above is formatted with (1, 1) from days and hours.
        if (day != 0) {
            duartionStrig = String.format(Locale.getDefault(), format + "" + format + "", day, h);
        } else {
            if (h != 0) {
                duartionStrig = String.format(Locale.getDefault(), format + "" + format + "", h, m);
            } else {
                duartionStrig = String.format(Locale.getDefault(), format + "" + format + "", m, s);
            }
        }
        return duartionStrig;
    }


    private static final TimeZone LOCAL = TimeZone.getTimeZone("GMT+08:00");

    public static String formatSmart(Date date) {
        String pattern;

        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        boolean matchesLanguage = language.startsWith("");

        long timestampMs = date.getTime();
        // Today, yesterday and all other dates each take their own branch, and the language flag
        // chooses the pattern within each branch. In the yesterday branch, the non-matching case
        // returns early with its own English formatter instead of reaching the shared formatter
        // below.
        if (isToday(timestampMs)) {
            if(matchesLanguage) {
                pattern = "";
            } else {
                pattern = "";
            }
        } else if (isYesterday(timestampMs)) {
            if(!matchesLanguage) {
                return "" + new SimpleDateFormat("", Locale.ENGLISH).format(date);
            } else {
                pattern = "";
            }
        } else {
            if(matchesLanguage) {
                pattern = "";
            } else {
                // Gives an English abbreviated month, a two-digit day, 24-hour time, and an AM/PM
                // marker.
                pattern = "MMM dd HH:mm aa";
            }
        }

        SimpleDateFormat sdf;
        // The language flag also decides the locale, so month names follow the device language
        // only in the matching case.
        if (matchesLanguage) {
            sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        } else {
            sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
        }
        return sdf.format(date);
    }

    public static String formatDate(Date date) {
        String pattern;

        long timestampMs = date.getTime();
        if (isToday(timestampMs)) {
            pattern = "";
        } else if (isYesterday(timestampMs)) {
            pattern = "";
        } else {
            // Dates older than yesterday, and future dates after today, get a zero-padded
            // year-month-day.
            pattern = "yyyy-MM-dd";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * The timestamp is compared against today's local midnight and 23:59:59.999 with strict
     * inequalities, so a timestamp exactly at either boundary does not count as today.
     */
    public static boolean isToday(long timestampMs) {
        Calendar now= Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 0);//设置 时、分、秒为0
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        long todayStart  = now.getTime().getTime();

        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        end.set(Calendar.MILLISECOND, 999);
        long todayEnd = end.getTime().getTime();
        return timestampMs > todayStart && timestampMs < todayEnd;
    }

    /**
     * Uses the same bounds moved back one calendar day with Calendar.add, which handles month and
     * year rollover. A timestamp exactly at yesterday's midnight is also excluded.
     */
    public static boolean isYesterday(long timestampMs) {
        Calendar now = Calendar.getInstance();
        now.add(Calendar.DATE, -1);
        now.set(Calendar.HOUR_OF_DAY, 0);//设置 时、分、秒为0
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        long todayStart  = now.getTime().getTime();

        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, -1);
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        end.set(Calendar.MILLISECOND, 999);
        long todayEnd = end.getTime().getTime();

        return timestampMs > todayStart && timestampMs < todayEnd;
    }

    /**
     * Values 0 through 9 are passed to AppUtils.stringWithInt with a "0" prefix; everything else,
     * including negatives, is passed without that prefix.
     */
    public static String padTwoDigits(int value) {
        if (value >= 0 && value < 10) {
            return AppUtils.stringWithInt("0", value);
        } else {
            return AppUtils.stringWithInt("", value);
        }
    }

    /**
     * span is now minus the date, in milliseconds. The thresholds are checked in ascending order
     * with inclusive upper bounds: up to 1 minute, 15 minutes, 1 hour, 1 day, and then anything
     * older. For example, 20 minutes ago falls in the third bucket. A future date gives a negative
     * span and lands in the first bucket.
     */
    public static String getFriendlyTimeSpan(Date date) {
        Date now = new Date();
        long span = now.getTime() - date.getTime();

        if (span <= DateUtils.MINUTE_IN_MILLIS) {
            return "";
        } else if (span <= DateUtils.MINUTE_IN_MILLIS * 15) {
            return "";
        } else if (span <= DateUtils.HOUR_IN_MILLIS) {
            return "";
        } else if (span <= DateUtils.DAY_IN_MILLIS) {
            return "";
        } else {
            return "";
        }
    }

}
