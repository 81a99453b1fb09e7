/*
 * Turns a push message into an action from HomeActivity. It can copy extras into an intent, start
 * the activity the message names, queue a prompt to enter a game room, or open the message URL
 * with ACTION_VIEW or in SimpleWebActivity. pendingMessage holds the message that the push click
 * handler set. Each handler checks its own preconditions and returns quietly when a required field
 * is missing or blank.
 */
package app.core

import android.content.Intent
import android.net.Uri
import app.dialog5.NoticeDialog
import app.util2.ToastUtil
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.index.HomeActivity
import com.zenmelin.oao.util.TextIconUtil
import com.zenmelin.wolf.common.protocol.Defined
import com.umeng.message.entity.UMessage
import dialog.DialogQueue
import dialog.DialogTask

object PushMessageRouter {
    /**
     * Holds the latest clicked push message; each new click overwrites it, and nothing here clears
     * it.
     */
    var pendingMessage: UMessage? = null

    fun putExtrasFromMessage(intent: Intent, message: UMessage) {
        // Copies each extra as a string extra, skipping null names; a non-String value fails the
        // cast with a ClassCastException.
        message.extra?.forEach { (extraName, extraValue) ->
            val value = extraValue as String
            if(extraName != null) {
                intent.putExtra(extraName, value)
            }
        }
    }

    fun startActivityFromMessage(activity: HomeActivity, message: UMessage) {
        // A blank activity name means nothing is launched. A name that resolves to no activity is
        // dropped silently, and any exception is only printed.
        if (message.activity.trim().isNotEmpty()) {
            try {
                val intent = Intent()
                putExtrasFromMessage(intent, message)
                intent.setClassName(activity, message.activity)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun handleOpenRoom(activity: HomeActivity, message: UMessage) {
        if (message.custom == "open_room") {
            // A missing roomNo, or a gameType that is absent or not an integer, ends handling with
            // no feedback. ignorePwd may stay null, which the jump listener treats like false.
            val roomNo = message.extra["roomNo"] ?: return
            val gameTypeNumber = message.extra["gameType"]?.let { it.toIntOrNull() } ?: return
            val ignorePwd = message.extra["ignorePwd"]?.toBoolean()
            val gameType = Defined.GameType.forNumber(gameTypeNumber)
            if (gameType == Defined.GameType.UNKNOWN_GAME_TYPE) {
                ToastUtil.showToastIfReady("未知消息类型，请升级版本查看")
                return
            }
            val alertDialog = NoticeDialog(activity,
                "进房提醒",
                "是否跳转到${TextIconUtil.getGameTypeName(gameType.number)}房[${roomNo}]中",
                "忽略", "跳转").apply {
                setCancelListener(NoOpDialogClickListener)
                setOkListener(JumpToRoomClickListener(ignorePwd, gameType, roomNo))
            }
            // The prompt goes through DialogQueue with priority 6 instead of being shown on the
            // spot.
            val dialogTask = DialogTask.DialogTaskBuilder().run {
                priority = 6
                uiType = 0
                view = alertDialog
                build()
            }
            DialogQueue.enqueue(dialogTask, false)
        }
    }

    fun openUrlFromMessage(activity: HomeActivity, message: UMessage) {
        if (message.title != null && message.url != null && message.url.trim()
                .isNotEmpty()
        ) {
            try {
                // openWith defaults to "app". Only the exact value "sys" uses ACTION_VIEW, and
                // that path skips the resolve check, so an unhandled URL throws and the exception
                // is only printed.
                val openWith = message.extra["openWith"] ?: "app"
                if (openWith == "sys") {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(message.url))
                    putExtrasFromMessage(intent, message)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                } else {
                    val intent = Intent(activity, SimpleWebActivity::class.java)
                    intent.putExtra("title", message.title)
                    intent.putExtra("url", message.url)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    if (intent.resolveActivity(activity.packageManager) != null) {
                        activity.startActivity(intent)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
