/*
 * A non-cancellable notice for a blocked account, with two variants chosen by isViolation. The
 * violation variant explains the block, links the user rules and can list official contacts. The
 * other variant says login is restricted. For a timed block, both compute the remaining seconds
 * from data.expireTime and the app's system time and start a countdown, which updateCountdown
 * writes into timeView as hours, minutes and seconds. OK dismisses the dialog. It then either
 * closes a top UserDetailActivityV2 or finishes the open activities other than LauncherActivity.
 */
package app.dialog5

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.http.result.UserForbidInfo
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.config.OfficialContact
import com.zenmelin.oao.module.splash.LauncherActivity
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2
import com.blankj.utilcode.util.SpanUtils
import app.core.AppInitializer
import app.ui2.AlertDialog2

/**
 * data supplies expireType and expireTime, where expireTime is milliseconds compared against
 * getSystemCurrentTime. contacts is read only in the violation variant.
 */
class UserForbiddenDialog(
    context: Context,
    val data: UserForbidInfo,
    val isViolation: Boolean,
    val contacts: List<OfficialContact>? = null
) : AlertDialog2(context) {
    /**
     * Target of updateCountdown, which returns early when this view is missing.
     */
    var timeView: TextView? = null

    override fun getDefaultTitle(): CharSequence = "系统提醒"
    override fun getDefaultOkText(): CharSequence = "确认"
    override fun getDefaultCancelText(): CharSequence? = null
    override fun getDefaultContentLayoutId(): Int = R.layout.dialog_user_forbidden
    override fun isFullWidth(): Boolean = false

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        val desc = view.findViewById<TextView>(R.id.desc)
        timeView = view.findViewById(R.id.timeView)

        if (isViolation) {
            val descSpan = SpanUtils.with(desc)
            descSpan.append("未能完成该操作，该账号涉嫌违反")
            descSpan.append("《用户行为规范》").setClickSpan(-11480467, true, UserAgreementClickListener(this, 0))
            descSpan.append("被封禁，如果有疑问请联系官方")
            // Contacts are optional. Without them, the sentence ends after the rules text, with no
            // colon and no list.
            if (!contacts.isNullOrEmpty()) {
                descSpan.append(":").appendLine().appendLine()
                // Each contact goes on its own line as name and account. The setters that follow
                // style that appended text.
                for (info in contacts) {
                    val text = info.name + "：" + info.account
                    descSpan.append(text)
                    descSpan.setForegroundColor(-11480467)
                    descSpan.setFontSize(dpToPx(20))
                    descSpan.setVerticalAlign(2)
                    descSpan.appendLine()
                }
            }
            descSpan.create()
            val info = data
            // Only expireType 1 gets a countdown in this variant. Any other type hides timeView.
            if (info.expireType == 1) {
                val systemCurrentTime = AppInitializer.appController.getSystemCurrentTime()
                // Remaining whole seconds, truncated. An expireTime 90,500 ms after the current
                // time gives 90.
                val seconds = (info.expireTime - systemCurrentTime) / 1000
                // A block that has already expired hides the timer rather than counting from zero
                // or below.
                if (seconds > 0) {
                    startCountdown(seconds)
                    timeView?.setVisibleIf(true)
                } else {
                    timeView?.setVisibleIf(false)
                }
            } else {
                timeView?.setVisibleIf(false)
            }
        } else {
            val descSpan = SpanUtils.with(desc)
            descSpan.append("该账户因违反")
            descSpan.append("《用户行为规范》").setClickSpan(-11480467, true, UserAgreementClickListener(this, 1))
            descSpan.append("被限制登录。")
            descSpan.create()

            val info = data
            // Here an expired timed block shows zero remaining time, and expireType 0 shows a
            // permanent restriction. Any other type leaves timeView unchanged.
            if (info.expireType == 1) {
                val systemCurrentTime = AppInitializer.appController.getSystemCurrentTime()
                val seconds = (info.expireTime - systemCurrentTime) / 1000
                if (seconds > 0) {
                    startCountdown(seconds)
                } else {
                    timeView?.text = "剩余被限制的时间: 0"
                }
            } else if (info.expireType == 0) {
                timeView?.let {
                    val timeSpan = SpanUtils.with(it)
                    timeSpan.append("剩余被限制时间:")
                    timeSpan.append("永久")
                    timeSpan.setForegroundColor(-11480467)
                    timeSpan.create()
                }
            }
        }
    }

    override fun onDialogCreated(dialog: Dialog, window: Window?) {
        super.onDialogCreated(dialog, window)
        // Back presses and outside taps cannot close it, so the user leaves through OK, which runs
        // the cleanup in onOkClick.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun onOkClick(view: View) {
        dismiss()
        // In the login-restricted case, only the top activity is closed, and only if it is a
        // UserDetailActivityV2 that is not already finishing.
        if (!isViolation) {
            val topBaseActivity = ActivityStack.getInstance().topBaseActivity
            if (topBaseActivity is UserDetailActivityV2) {
                if (!topBaseActivity.isFinishing) {
                    topBaseActivity.finish()
                }
            }
        } else {
            // In the violation case, this walks the activity stack and finishes each activity that
            // is not already finishing, except LauncherActivity. Each one is removed through the
            // iterator, which is the allowed way to remove entries during iteration.
            val activities = ActivityStack.getInstance().activities
            if (activities != null && activities.isNotEmpty()) {
                val it = activities.iterator()
                while (it.hasNext()) {
                    val activity = it.next()
                    if (!activity.isFinishing && activity !is LauncherActivity) {
                        // BaseActivity subclasses close through their own finishActivity; any
                        // other activity uses finish.
                        if (activity is BaseActivity) {
                            activity.finishActivity()
                            it.remove()
                        } else {
                            activity.finish()
                            it.remove()
                        }
                    }
                }
            }
        }
    }

    override fun updateCountdown(second: Int) {
        timeView ?: return
        // Splits the seconds via milliseconds. For example, 3725 s becomes 3,725,000 ms, which is
        // 1 hour with 125,000 ms left, then 2 minutes and 5 seconds.
        val txt = second * 1000L
        var hour = txt / 3600000L
        val hourRemainder = txt % 3600000L
        var minute = hourRemainder / 60000L
        val minuteRemainder = hourRemainder % 60000L
        val second = minuteRemainder / 1000

        // With SpanUtils, each setForegroundColor styles the text appended just before it, so only
        // the three numbers are coloured.
        val timeSpan = SpanUtils.with(timeView!!)
        timeSpan.append("剩余被限制时间").append(hour.toString())
        timeSpan.setForegroundColor(-12529043)
        timeSpan.append("小时").append(minute.toString())
        timeSpan.setForegroundColor(-12529043)
        timeSpan.append("分钟").append(second.toString())
        timeSpan.setForegroundColor(-12529043)
        timeSpan.append("秒。").create()
    }
}
