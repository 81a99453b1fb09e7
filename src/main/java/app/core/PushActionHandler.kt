/*
 * Handles the three push-click kinds the same way. Each one stores the message in
 * PushMessageRouter.pendingMessage and then calls the inherited launchApp.
 */
package app.core

import android.content.Context
import com.umeng.message.entity.UMessage
import push.PushClickHandler

/**
 * 处理消息通知类型
 */
class PushActionHandler : PushClickHandler() {

    /**
     * The message is stored before launchApp runs, so it is already in place while the launch
     * happens.
     */
    override fun dealWithCustomAction(context: Context, msg: UMessage) {
        PushMessageRouter.pendingMessage = msg
        launchApp(context, msg)
    }

    override fun openActivity(context: Context, msg: UMessage) {
        PushMessageRouter.pendingMessage = msg
        launchApp(context, msg)
    }

    override fun openUrl(context: Context, msg: UMessage) {
        PushMessageRouter.pendingMessage = msg
        launchApp(context, msg)
    }

}
