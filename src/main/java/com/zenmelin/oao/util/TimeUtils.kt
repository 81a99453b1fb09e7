/*
 * Computes hour gaps between timestamps, splits a second count into padded hour, minute and second
 * strings, and picks a display pattern for a timestamp by how recent it is. The private helpers
 * find local midnight with Calendar, and formatTimestamp tests today, then yesterday, then the
 * current year.
 */
package com.zenmelin.oao.util

import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs

object TimeUtils {
    // Whole hours between two timestamps given in seconds (10 digits) or milliseconds
    @JvmStatic
    @Suppress("NAME_SHADOWING")
    fun minutesBetween(
        timestamp1: Long?,
        timestamp2: Long?
    ): Int {
        val timestamp1 = timestamp1 ?: 0L
        // A null first value counts as 0, and a null second value equals the first, giving 0
        // hours.
        val timestamp2 = timestamp2 ?: timestamp1
        // A 10-digit value is taken as seconds and scaled, so seconds and milliseconds can be
        // mixed; e.g. 7,200,000 ms against 0 gives 2.
        val milliseconds1 = if (timestamp1.toString().length == 10) timestamp1 * 1000 else timestamp1
        val milliseconds2 = if (timestamp2.toString().length == 10) timestamp2 * 1000 else timestamp2
        return (abs(milliseconds2 - milliseconds1) / 1000 / 60 / 60).toInt()
    }

    private fun startOfDaysAgo(daysAgo: Int): Long {
        // Local midnight today minus whole days; formatTimestamp uses 0 and 1 to bound yesterday.
        return Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis - daysAgo * 24 * 60 * 60 * 1000
    }

    private fun Long.isToday() : Boolean {
        val todayStart = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val todayEnd = todayStart + DateUtils.DAY_IN_MILLIS
        // Today is the half-open window from local midnight to the next midnight.
        return this >= todayStart && this < todayEnd
    }


    @JvmStatic
    fun splitSeconds(
        seconds: Int
    ) : Triple<String, String, String> {
        if (seconds <= 60) {
            return Triple("00","00", String.format("%02d", seconds))
        } else {
            // E.g. 3725 seconds gives 1 hour, 2 minutes and 5 seconds, returned as ("01", "02",
            // "05").
            val hour = seconds / 3600
            val minutes = (seconds % 3600) / 60
            val seconds = seconds % 60
            return Triple(
                String.format("%02d", hour),
                String.format("%02d", minutes),
                String.format("%02d", seconds)
            )
        }
    }


    fun formatTimestamp(timestamp: Long): String {

        // Reset to local midnight on January 1 of the current year, the cutoff between month-day
        // and full-year patterns.
        val c = Calendar.getInstance()
        c.set(Calendar.MONTH, 0)
        c.set(Calendar.DATE, 1)
        c.set(Calendar.HOUR_OF_DAY, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)

        val pattern = when {
            timestamp >= c.timeInMillis -> {
                when {
                    timestamp.isToday() -> {
                        "aa hh:mm"
                    }
                    timestamp >= startOfDaysAgo(1) && timestamp < startOfDaysAgo(0) -> {
                        "昨天aa hh:mm"
                    }
                    else -> {
                        "M月d日aa hh:mm"
                    }
                }
            }
            else -> "yyyy年M月d日aa hh:mm"
        }

        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timestamp))
    }
}
