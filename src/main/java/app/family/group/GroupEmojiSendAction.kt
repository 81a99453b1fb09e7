/*
 * Sends a custom emoji as an image message in a group chat. When the checks pass, it builds an
 * image message from the emoji's local file and remote URL. It then attaches the sender's user
 * extra with meme flags and thumbnail size, and passes the message to the chat fragment's group
 * send. Rejected cases show a toast or do nothing, but every call records the analytics event and
 * returns true.
 */
package app.family.group

import android.net.Uri
import app.chat.image.ChatMessageHelper
import app.chat.mapper.toEaseUser
import app.util2.LogUtils
import com.zenmelin.oao.AppController
import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.manager.db.pojo.CustomEmoji
import com.zenmelin.oao.module.family.GroupChatActivity
import com.zenmelin.oao.util.AnalyticsEvents
import com.umeng.analytics.MobclickAgent
import io.rong.message.ImageMessage
import java.io.File
import com.blankj.utilcode.util.ImageUtils

class GroupEmojiSendAction(private val activity: GroupChatActivity) : (CustomEmoji?) -> Boolean {
    override fun invoke(it: CustomEmoji?): Boolean {
        if (!activity.checkNetwork() && it != null && activity.messageFragment != null) {
            if (activity.dissolved) {
                activity.showToast("该群已解散")
            } else if ((activity.groupDetail?.count ?: -1) <= 0) {
                activity.showToast("你已退出该群聊")
            } else {
                UserSession.getInstance().userId
                AnalyticsEvents.sendMessageEvent()
                // The user extra is built from the current user with the group count, which falls
                // back to 0 when no detail is loaded.
                val toSend = UserSession.getInstance().user.toEaseUser(
                    activity.groupDetail?.count ?: 0
                )
                LogUtils.debugFormat("ChatMessageManager", it.toString())
                val message = ImageMessage.obtain(Uri.fromFile(File(it.localPath)))
                // A null image URL becomes an empty Uri instead of failing.
                message.mediaUrl = Uri.parse(it.imageUrl ?: "")
                val extra = ChatMessageHelper.buildUserExtra(toSend, null)
                extra.putBoolean("meme", true)
                // defaultImage is true only when emojiType is 0.
                extra.putBoolean("defaultImage", it.emojiType == 0)
                // The thumbnail size is read once for each dimension, and each value is added only
                // when the returned array holds that index.
                ImageUtils.getSize(it.thumbnail).getOrNull(0)?.let { number ->
                    extra.putInt(number.toInt(), "thumbnailWidth")
                }
                ImageUtils.getSize(it.thumbnail).getOrNull(1)?.let { number ->
                    extra.putInt(number.toInt(), "thumbnailHeight")
                }
                message.extra = extra.build()
                activity.messageFragment?.sendGroupMessage(EnvKeys.environmentKey(activity.groupId), message)
            }
        }
        // Recorded whether or not a message was sent. The true return marks the event as consumed
        // in every case.
        MobclickAgent.onEvent(AppController.getContext(), "group_chat_emoji_send")
        return true
    }
}
