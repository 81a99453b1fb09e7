package com.zenmelin.wolf.common.util;

import java.util.Date;

import app.util2.TimeUtils;

/**
 * Date texts in the forms of {@link TimeUtils}.
 */
public final class DateUtil {
    private DateUtil() {
    }

    /** A message time: today, yesterday or an earlier date, as TimeUtils.formatSmart shows it. */
    public static String format(Date date) {
        return TimeUtils.formatSmart(date);
    }

    /** A day given in epoch milliseconds, as TimeUtils.formatDate shows it. */
    public static String formatDate(long timeMillis) {
        return TimeUtils.formatDate(new Date(timeMillis));
    }
}
