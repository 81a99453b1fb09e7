/*
 * Schedules exact wake-up alarms that broadcast back to this receiver, then passes each received
 * alarm to registered callbacks. schedule packs the id, trigger time, process id and interval into
 * the intent. scheduleDaily turns an hour on the app controller's clock into a device-clock
 * trigger. onReceive rebuilds a CountdownInfo, drops alarms from another process, notifies the
 * listeners and may set the next alarm.
 */
package com.zenmelin.oao.module.lanlavo.manager

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process

import app.core.AppInitializer
import app.common.res.ResourceHelper
import app.lanlavo.CountdownInfo
import app.util2.LogUtils


import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import date.ThreadLocalHolder

class AlarmTask : BroadcastReceiver() {

    companion object {
        private const val TAG = "AlarmTask"
        /**
         * LanlavoManager attaches its listener to this shared instance, so its list is the one
         * filled.
         */
        @JvmField
        val INSTANCE = AlarmTask()
        private const val action = "com.zenmelin.oao.module.lanlavo.manager.AlarmTask"

        @JvmField
        var enabled = false

        /**
         * The trigger is a wall-clock time in milliseconds for RTC_WAKEUP, and an interval of zero
         * marks the alarm as one-shot.
         */
        fun schedule(id: Int, timeMills: Long, intervalMills: Long) {

            val am =
                ResourceHelper.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            val intent = Intent(action)
            intent.putExtra("ID", id)
            intent.putExtra("timeMillis", timeMills)
            // The process id lets onReceive ignore alarms that an earlier process of the app had
            // set.
            val pid = Process.myPid()
            intent.putExtra("PID", pid)
            intent.putExtra("isRepeat", intervalMills != 0L)
            intent.putExtra("intervalMillis", intervalMills)

            // The id is used as the request code, so each id has its own PendingIntent, and
            // setting that id again replaces its pending alarm.
            val sender = PendingIntent.getBroadcast(
                ResourceHelper.context,
                id, intent,
                PendingIntent.FLAG_IMMUTABLE
            )
            // From Android M on, the idle-allowing call lets the alarm fire during Doze.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                am.setExact(AlarmManager.RTC_WAKEUP, timeMills, sender)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeMills, sender)
            }
        }

        fun scheduleDaily(id: Int, hourOfDay: Int) {
            val dateFormat = ThreadLocalHolder.dateFormats.get()
                .getOrPut("yyyy-MM-dd") { SimpleDateFormat("yyyy-MM-dd") }
            val systemTime = AppInitializer.appController.getSystemCurrentTime()
            val currentTime = System.currentTimeMillis()
            val diff = Math.abs(systemTime - currentTime)
            // Formatting and then parsing with a date-only pattern yields midnight of the
            // controller's current date in the default time zone.
            val todayStr: String = dateFormat.format(Date(systemTime).time)
            val today: Long = try {
                dateFormat.parse(todayStr).time
            } catch (e: ParseException) {
                e.printStackTrace()
                -1
            }
            val oneDay = 0L
            // Adding the signed difference currentTime minus systemTime moves the target onto the
            // device clock that AlarmManager uses. For example, if the controller reads 10:00 and
            // the device reads 10:05, a 22:00 target becomes 22:05 device time.
            val dayTriggerTime = today + hourOfDay * 60 * 60 * 1000 + oneDay +
                    if (currentTime > systemTime) diff else -diff
            val dayIntervalTime = 1000L * 60 * 60 * 24 * 60  // 60天
            // A target that has already passed is moved 24 hours ahead.
            if (dayTriggerTime < currentTime) {
                // 已经过了一天的触发时间，在明天触发
                schedule(id, dayTriggerTime + 1000L * 60 * 60 * 24, dayIntervalTime)
            } else {
                // 设置在今天的触发时间
                schedule(id, dayTriggerTime, dayIntervalTime)
            }
        }
    }

    /**
     * These callbacks receive every alarm that passes the process check; LanlavoManager adds and
     * removes its listener here.
     */
    val listeners: ArrayList<(CountdownInfo) -> Unit> = arrayListOf()

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        val countdownInfo = CountdownInfo(
            intent.getIntExtra("ID", 0),
            intent.getIntExtra("PID", 0),
            intent.getLongExtra("timeMillis", 0L),
            intent.getBooleanExtra("isRepeat", false),
            intent.getLongExtra("intervalMillis", 0L)
        )
        val id = countdownInfo.type
        val pid = countdownInfo.level
        // type and level are read back as the alarm id and the process id, and an alarm with
        // either one at zero is ignored.
        if (id != 0 && pid != 0) {

            // pid 不同进行过滤
            if (pid != Process.myPid()) {
                val myPid = Process.myPid()
                LogUtils.infoFormat(TAG, "onReceive id:$id, pid:$pid, myPid:$myPid")
                return
            }
            // 回调到各action中
            ArrayList(listeners).forEach { it(countdownInfo) }

            // Only an expired info is rescheduled, at its start time plus its duration, keeping
            // the same interval.
            if (!countdownInfo.expired) return

            val startTime = countdownInfo.startTime
            val intervalMillis = countdownInfo.duration
            schedule(id, startTime + intervalMillis, intervalMillis)

        }

    }
}
