/*
 * Handles a click by hiding the notice layout and saving the next time the notice may open.
 */
package app.chat.ui

import android.view.View
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.module.chat.ConversationFragment

/**
 * 系统通知关闭操作
 *
 * 处理系统通知的关闭，隐藏通知UI并设置24小时后再次打开的标志
 *
 */
class SystemNotifyDismissAction(
    private val chatFragment: ConversationFragment
): (View) -> Unit {
    override fun invoke(view: View) {
        chatFragment.noticeLayout?.setVisibleIf(false)

        // 86400000 ms is 24 hours, so a click at time T stores T plus one day.
        val nextOpenTime = System.currentTimeMillis() + 86400000L
        ProfileStorageUtil.prefsSecond.putLong(nextOpenTime, "setNextSystemNotifyOpenFlag")
    }
}
