/*
 * Handles a click by reporting tracking type 47 and then opening the system notification settings
 * for the fragment's activity.
 */
package app.chat.ui

import android.view.View
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.module.chat.ConversationFragment
import com.zenmelin.oao.util.openNotificationSettings

/**
 * 系统通知开启操作
 *
 * 处理系统通知栏的点击事件，上报事件并打开通知设置
 *
 */
class DismissKeyboardAction(
    private val chatFragment: ConversationFragment
): (View) -> Unit {
    override fun invoke(view: View) {
        TrackingReporter.reportType(47)
        openNotificationSettings(chatFragment.mActivity)
    }
}
