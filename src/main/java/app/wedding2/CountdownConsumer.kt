/*
 * Formats the time left until targetTime as a days, hours, minutes and seconds string each time
 * this Rx Consumer receives a numeric timestamp. It writes the string after a fixed prefix into
 * the activity's weddingTimeView. The difference targetTime minus timestamp is treated as a count
 * of seconds. When that difference is at most 3600 and the activity is not yet marked as host, it
 * calls updateSureButton and sets isHost, so the call happens only once.
 */
package app.wedding2

import app.util.AppUtils
import app.util2.TimeUtils
import com.zenmelin.oao.module.wedding.ui.WeddingInviteActivity
import io.reactivex.rxjava3.functions.Consumer

internal class CountdownConsumer<T : Any>(
    private val targetTime: Long,
    private val activity: WeddingInviteActivity
) : Consumer<T> {
    override fun accept(t: T) {
        // The item must be a Number; any other type makes this cast throw ClassCastException.
        val timestamp = (t as Number).toLong()
        val diff = targetTime - timestamp
        val remainingSeconds = diff.toInt()
        val countdownText = if (remainingSeconds <= 0) {
            "00天 00时 00分 00秒"
        } else {
            // For example, 125 seconds gives 2 minutes and 5 seconds, shown as 00天 00时 02分 05秒.
            val minutes = remainingSeconds / 60
            if (minutes < 60) {
                val seconds = remainingSeconds % 60
                "00天 00时 " +
                    TimeUtils.padTwoDigits(minutes) + "分 " +
                    TimeUtils.padTwoDigits(seconds) + "秒"
            } else {
                val hours = minutes / 60
                if (hours < 24) {
                    val remainingMinutes = minutes % 60
                    // For example, 3725 seconds gives 62 minutes and 1 hour; 2 minutes remain, and
                    // 3725 − 3600 − 120 leaves 5 seconds, shown as 00天 01时 02分 05秒.
                    val secs = remainingSeconds - hours * 3600 - remainingMinutes * 60
                    "00天 " +
                        TimeUtils.padTwoDigits(hours) + "时 " +
                        TimeUtils.padTwoDigits(remainingMinutes) + "分 " +
                        TimeUtils.padTwoDigits(secs) + "秒"
                } else {
                    val days = hours / 24
                    // Any count above 99 days is shown as the fixed maximum string.
                    if (days > 99) {
                        "99天 24时 59分 59秒"
                    } else {
                        // For example, 90061 seconds gives 25 hours and 1 day; 90061 − 86400 −
                        // 3600 leaves 61, which is 1 minute and 1 second, shown as 01天 01时 01分
                        // 01秒.
                        val remainingMinutes = (remainingSeconds - days * 24 * 3600 - (hours % 24) * 3600) / 60
                        val secs = (remainingSeconds - days * 24 * 3600 - (hours % 24) * 3600) - remainingMinutes * 60
                        TimeUtils.padTwoDigits(days) + "天 " +
                            TimeUtils.padTwoDigits(hours % 24) + "时 " +
                            TimeUtils.padTwoDigits(remainingMinutes) + "分 " +
                            TimeUtils.padTwoDigits(secs) + "秒"
                    }
                }
            }
        }
        // This check uses the Long diff rather than the narrowed Int, and it also passes once the
        // target time has gone by.
        if (!activity.isHost && diff <= 3600) {
            activity.updateSureButton()
            activity.isHost = true
        }
        // When weddingTimeView is null, only the text update is skipped; the host check above has
        // already run.
        activity.weddingTimeView?.let { textView ->
            AppUtils.setTextConcat("婚礼倒计时：", countdownText, textView)
        }
    }
}
