package app.home.events

import app.chat.ChatListAction
import app.chat.ChatListBus
import app.common.RedPointManager
import com.zenmelin.oao.manager.ProfileStorageUtil

/**
 * The home screen's badges: the message red points from the stored counts, the chat list after
 * IM news, and the new-version point of the settings.
 */
class NotificationBadgeManager {

    /**
     * A message arrived or IM connected: the chat list reloads its conversations and unread counts.
     */
    fun emitNotification() {
        ChatListBus.post(ChatListAction.UPDATE_CHAT_LIST, null)
    }

    /**
     * Shows the stored email flag, comment count and subscribe count on the message red points.
     */
    fun refreshCounts() {
        RedPointManager.updateRedPoint("root.message.email", justRed = ProfileStorageUtil.prefs.getBoolean("user_has_new_email", false))
        RedPointManager.updateRedPoint("root.message.comment", ProfileStorageUtil.getDynamicUnreadCount())
        RedPointManager.updateRedPoint("root.message.subscribe", ProfileStorageUtil.prefs.getInt("subscribe_un_read_message", 0))
    }

    companion object {
        /**
         * Shows the stored new-version flag (UpdateManager's check) on the settings red point.
         */
        fun syncNewVersionFlag() {
            RedPointManager.updateRedPoint("root.user.settings.version", justRed = ProfileStorageUtil.prefs.getBoolean("user_has_new_version", false))
        }
    }
}
