/*
 * Holds the lanlavo night-mode state and drives it from two daily alarms. config is parsed from
 * stored JSON, or defaults when the parse gives null. The mode counts as enabled only when both
 * open and teeSwitch are true. When it is enabled, refreshAlarms hooks onAlarmListener into
 * AlarmTask.INSTANCE and sets alarm 1 for 22:00 and alarm 2 for 06:00; otherwise it unhooks the
 * listener, and in both cases it reports the enabled flag to every state listener. Alarm 1 tries
 * to show LanlavoModelActivity, and alarm 2 may close it before routing to LanlavoMainActivity.
 */
package com.zenmelin.oao.module.lanlavo.manager

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.widget.Toast

import app.core.AppForegroundTracker
import app.core.AppInitializer
import app.common.res.ResourceHelper
import app.lanlavo.CountdownInfo
import app.util2.LogUtils
import app.util2.ToastUtil

import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.module.lanlavo.LanlavoMainActivity
import com.zenmelin.oao.module.lanlavo.LanlavoModelActivity
import com.zenmelin.oao.module.lanlavo.result.LanlavoConfig
import com.zenmelin.wolf.common.util.HSON

import java.util.Calendar

/**
 * Description:青少年模式管理类
 */
object LanlavoManager {

    /**
     * Only the alarm 2 branch reads this value, comparing it with 13.
     */
    var nightHour: Int = 10

    /**
     * 闹钟管理
     */
    private var alarmManager: AlarmManager? = null

    /**
     * 土司缩写
     */
    private const val UNAVAILABLE = "青少年模式下此功能暂不开放"

    /**
     * 全局的配置文件
     */
    var config =
        HSON.parse<LanlavoConfig>(
            ProfileStorageUtil.prefs.getString("lanlavo_config", ""),
            LanlavoConfig::class.java
        ) ?: LanlavoConfig()

    /**
     * 闹钟事件的监听器
     */
    private val onAlarmListener: (CountdownInfo) -> Unit = {
        when (it.type) {
            // Alarm id 1 is the 22:00 alarm that refreshAlarms sets.
            1 -> {
                tryShowLanlavoModel()
            }

            // Alarm id 2 is the 06:00 alarm, and switchNormalModel also runs this branch directly.
            2 -> {
                // 检查当前是否在不应该触发的时段
                if (ActivityStack.getInstance().topBaseActivity is LanlavoModelActivity
                    && nightHour == 13 && !isNightTime()
                ) {
                    // The night screen is finished only when it is on top, nightHour is 13 and the
                    // hour falls outside 22:00 to 05:59.
                    ActivityStack.getInstance().topBaseActivity?.let { act ->
                        if (!act.isFinishing) {
                            act.finish()
                        }
                    }
                }
                goToLanlavoMain()
            }

            else -> Unit
        }
    }

    /**
     * 尝试显示青少年模式
     */
    fun tryShowLanlavoModel(): Boolean {
        // The night screen shows only when the mode is enabled, it is night, and the time is not
        // before nightOffTs. A null nightOffTs counts as 0. The stored value is in seconds and
        // multiplied as a Long, so 1700000000 becomes 1700000000000 ms without Int overflow.
        if (isLanlavoEnabled() && isNightTime()) {
            val systemCurrentTime = AppInitializer.appController.getSystemCurrentTime()
            val offTs = config.nightOffTs ?: 0
            if (systemCurrentTime < offTs * 1000L) {
                return false
            }
            // This returns true once any activity is started, even when there is no top activity
            // to launch from.
            if (AppForegroundTracker.getInstance().hasStartedActivities()) {
                // 检测生命周期，有存活的Activity才做下一步
                ActivityStack.getInstance().topBaseActivity?.also { act ->
                    LanlavoModelActivity.start(2, act)
                }
                return true
            }
        }
        return false
    }

    /**
     * 功能不可用
     */
    fun showFeatureUnavailable(): Boolean {
        // The return value tells the caller whether the feature is blocked, and the toast shows
        // only in that case.
        if (isLanlavoEnabled()) {
            ToastUtil.showToastWithDuration(Toast.LENGTH_SHORT, UNAVAILABLE)
            return true
        }
        return false
    }

    /**
     * 跳转青少年模式
     */
    fun goToLanlavoMain() {
        if (isLanlavoEnabled()) {
            // During the night, once nightOffTs has passed, no redirect is made.
            if (isNightTime() && AppInitializer.appController.getSystemCurrentTime()
                    .toLong() >= (config.nightOffTs ?: 0) * 1000L
            ) {
                // 夜间且已过nightOffTs时不跳转
                return
            }
            if (AppForegroundTracker.getInstance().hasStartedActivities()) {
                // 检测生命周期，有存活的Activity才做下一步
                ActivityStack.getInstance().finishAllExceptHome()
                // After finishAllExceptHome, LanlavoMainActivity is started from the top activity
                // unless that activity already is one.
                ActivityStack.getInstance().topBaseActivity?.also { act ->
                    if (act !is LanlavoMainActivity) {
                        act.startActivity(Intent(act, LanlavoMainActivity::class.java))
                    }
                }
            }
        }
    }

    /**
     * 监听
     */
    val stateListeners: ArrayList<(Boolean) -> Unit> = arrayListOf()

    /**
     * 当前是否在晚间
     */
    fun isNightTime(): Boolean {
        // The hour is read in the device time zone from the controller's time. Hours 22 to 23 and
        // 0 to 5 count as night, so 05:59 is night and 06:00 is not.
        val calendar = Calendar.getInstance()
        val time = AppInitializer.appController.getSystemCurrentTime()
        calendar.timeInMillis = time
        val hourOfDay = calendar.get(Calendar.HOUR_OF_DAY)
        LogUtils.infoFormat("LanlavoStatus", "isNightTime-当前小时--$hourOfDay")
        return (hourOfDay in 22 until 24) || (hourOfDay in 0..5)
    }

    /**
     * 获取青少年模式的状态
     * 是否开放了权限
     */
    fun isLanlavoOpen(): Boolean {
        return config.open == true
    }

    /**
     * 获取青少年模式的状态
     * 是否开放了权限并开启了时间段功能
     */
    fun isLanlavoEnabled(): Boolean {
        // open alone is not enough; teeSwitch must also be true.
        return (config.teeSwitch == true && isLanlavoOpen())
    }

    /**
     * 设置青少年模式的状态
     */
    fun setLanlavoOpen(lanlavoOpen: Boolean) {
        LogUtils.infoFormat("LanlavoStatus", "设置青少年开关--$lanlavoOpen")
        // Changing open reruns refreshAlarms, so the alarms, the listener hook and the state
        // listeners follow the new value.
        config.open = lanlavoOpen
        refreshAlarms()
    }

    /**
     * 刷新闹钟的定时信息
     */
    fun refreshAlarms() {
        if (isLanlavoEnabled()) {
            if (alarmManager == null) {
                alarmManager = ResourceHelper.context.getSystemService(Context.ALARM_SERVICE)
                        as AlarmManager?
            }
            val alarmTask = AlarmTask.INSTANCE
            val listener = onAlarmListener
            // onAlarmListener is a single stored lambda, so the reference check keeps repeated
            // refreshes from adding it twice.
            if (!alarmTask.listeners.contains(listener)) {
                alarmTask.listeners.add(listener)
            }
            // Both daily alarms are set again on every enabled refresh, and each id replaces its
            // own pending alarm.
            AlarmTask.scheduleDaily(1, 22)
            AlarmTask.scheduleDaily(2, 6)
        } else {
            val alarmTask = AlarmTask.INSTANCE
            val listener = onAlarmListener
            if (alarmTask.listeners.contains(listener)) {
                alarmTask.listeners.remove(listener)
            }
        }

        // Listeners are called from a copy, and each one receives the enabled flag rather than the
        // raw open value.
        ArrayList(stateListeners).forEach {
            it(isLanlavoEnabled())
        }
    }

    /**
     * Back to normal use outside the night model: the same steps as the 06:00 alarm.
     */
    fun switchNormalModel() = onAlarmListener(CountdownInfo(2, 0, 0L, false, 0L))
}
