/*
 * Tracks whether the user's profile is complete and prompts them to complete it.
 * requestCompleteStatus fetches the status on the io scheduler, and CompleteStatusConsumer stores
 * the answer in isInfoCompleted and in prefs. showCompleteInfoDialog reads that flag and a saved
 * alert time, so it shows the dialog at most once per day. It shows nothing once the info is
 * complete.
 */
package com.zenmelin.oao.manager

import android.annotation.SuppressLint
import android.content.Context
import app.net.ApiClient
import app.net.DialogClickHandler
import com.zenmelin.oao.AppController
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.util.DialogUtils
import app.core.AppInitializer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import app.util2.LogUtils

@SuppressLint("StaticFieldLeak")
object PrivilegeManager {

    /**
     * Written only by CompleteStatusConsumer, which runs on the io thread because no observeOn is
     * applied.
     */
    var isInfoCompleted: Boolean = false
        private set

    private var completeSubscription: Disposable? = null

    fun showCompleteInfoDialog(context: Context) {
        if (isInfoCompleted || isAlertedToday()) return
        DialogUtils.createAlertDialog(context, false,
            "提示", "完善个人资料，回粉率会更高哦~", "完善资料", "下次再说", DialogClickHandler(context, 1), PermissionDialogClickListener(null, 0))
        // The alert time is saved right after the dialog is created, so later calls on the same
        // day return early.
        ProfileStorageUtil.prefs.putLong(AppController.get().systemCurrentTime, "user_info_complete_alert_today")
    }

    fun requestCompleteStatus() {
        // Any earlier request still running is disposed, so only the latest result updates the
        // flag.
        completeSubscription?.takeIf { !it.isDisposed }?.dispose()
        completeSubscription = ApiClient.getApiService().userInfoNeedComplete()
            .subscribeOn(Schedulers.io())
            .subscribe(CompleteStatusConsumer, CompleteStatusErrorConsumer)
    }

    // 按天比较上次提示时间
    private fun isAlertedToday(): Boolean {
        val savedTime = ProfileStorageUtil.prefs.getLong("user_info_complete_alert_today", 0L)
        val currentTime = AppInitializer.appController.systemCurrentTime
        // Both times are grouped into 86400000 ms days since the epoch. For example, 90000000 and
        // 170000000 both fall in day 1, so the alert counts as shown today. The default of 0 is
        // day 0, which never matches a current time.
        val saveDay = savedTime.div(86400000L)
        val currentDay = currentTime.div(86400000L)
        return saveDay == currentDay
    }

    private object CompleteStatusErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
            LogUtils.debugMessage("用户完善信息返回异常：$t")
        }
    }

    private object CompleteStatusConsumer : Consumer<Result<*>> {
        override fun accept(result: Result<*>) {
            // If result.isSuccess() is false or data is null, isInfoCompleted keeps its old value
            // and the message is logged.
            if (result.isSuccess()) {
                // A non-Boolean data value would throw ClassCastException here.
                val status = result.data as Boolean?
                status?.let {
                    //not completed returns true, completed returns false
                    isInfoCompleted = ! it
                    // The flag is also persisted under "user_info_completed".
                    ProfileStorageUtil.prefs.putBoolean("user_info_completed", isInfoCompleted)
                    return
                }
            }
            LogUtils.debugMessage("用户完善信息返回异常：${result.msg}")
        }
    }
}
