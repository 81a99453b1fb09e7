/*
 * Checks whether the app may post notifications and opens system settings screens where the user
 * can change this. Each opener starts an activity only if one resolves for its intent, so a
 * missing screen is logged instead of throwing. The notification opener falls back to the app
 * details screen when it cannot start its own intent.
 */
package com.zenmelin.oao.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.util2.LogUtils
import androidx.core.app.NotificationManagerCompat

/**
 * Calls NotificationManagerCompat's "from" and "areNotificationsEnabled" by reflection. A non-Boolean
 * result or any exception counts as enabled (true).
 */
fun areNotificationsEnabled(context: Context): Boolean {
    try {
        val clz = NotificationManagerCompat::class.java
        val fromMethod = clz.getMethod("from", Context::class.java)
        // "from" is static, so it is invoked with a null receiver.
        val notificationManagerCompat = fromMethod.invoke(null, context)
        val enabledMethod = clz.getMethod("areNotificationsEnabled")
        val enabled = enabledMethod.invoke(notificationManagerCompat)
        if (enabled is Boolean) {
            LogUtils.debugFormat("SysNoteUtil", "通知状态获取成功，直接返回$enabled")
            return enabled
        } else {
            LogUtils.debugFormat("SysNoteUtil", "通知状态获取失败，直接返回true")
            return true
        }
    } catch (e: Exception) {
        LogUtils.debugFormat("SysNoteUtil", "通知状态获取异常，直接返回true")
        return true
    }
}


/**
 * Opens the system app details screen for this package. If no activity handles the intent, or
 * starting it throws, it only logs.
 */
fun openAppDetailSettings(activity: Activity) {
    try {
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.data = Uri.fromParts("package", activity.packageName, null)
        // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // resolveActivity returns null when no app handles the intent, which avoids the exception
        // startActivity would throw in that case.
        val resolved = intent.resolveActivity(activity.packageManager)
        if (resolved != null) {
            LogUtils.debugFormat("SysNoteUtil", "走异常跳转")
            activity.startActivity(intent)
        } else {
            LogUtils.debugFormat("SysNoteUtil", "走异常跳转，跳转不存在")
        }
    } catch (e: Exception) {
        LogUtils.debugFormat("SysNoteUtil", "跳转失败")
    }

}

/**
 * On API 26 and above it opens this app's notification settings; below that it opens the general
 * notification settings. A missing handler or any exception falls back to openAppDetailSettings.
 */
fun openNotificationSettings(activity: Activity) {
    try {
        val sdk = Build.VERSION.SDK_INT
        val intent = Intent()
        intent.action = if (sdk >= 26) {
            "android.settings.APP_NOTIFICATION_SETTINGS"
        } else {
            "android.settings.NOTIFICATION_SETTINGS"
        }
        if (sdk >= 26) {
            intent.putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
            intent.putExtra("android.provider.extra.CHANNEL_ID", activity.applicationInfo.uid)
        }
        // The app_package and app_uid extras are added on every API level, not only below 26.
        intent.putExtra("app_package", activity.applicationInfo.packageName)
        intent.putExtra("app_uid", activity.applicationInfo.uid)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val resolved = intent.resolveActivity(activity.packageManager)
        if (resolved != null) {
            LogUtils.debugFormat("SysNoteUtil", "正常跳转")
            activity.startActivity(intent)
        } else {
            LogUtils.debugFormat("SysNoteUtil", "走异常跳转，跳转不存在01")
            openAppDetailSettings(activity)
        }
    } catch (e: Exception) {
        openAppDetailSettings(activity)
    }
}
