/*
 * Formats epoch-millisecond timestamps as text, using a pattern supplied by the caller in the
 * device's default locale and time zone.
 */
package app.util2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

final public class DateFormatUtils {

        public static final int ZERO = 0;

        private static final Locale LOCALE = Locale.US;

        private static final TimeZone sTimeZone = TimeZone.getTimeZone("GMT");

        // Parses an empty date once at class load; this always fails and prints the trace.
        static {
            try {
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse("").getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    public static String format(long timeStamp, String mFormat) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. An
        // invalid pattern throws IllegalArgumentException. For example, 0 with "yyyy-MM-dd" gives
        // the epoch day when the zone is UTC.
        SimpleDateFormat formatter = new SimpleDateFormat(mFormat, Locale.getDefault());
        Date date = new Date(timeStamp);
        return formatter.format(date);
    }
}
