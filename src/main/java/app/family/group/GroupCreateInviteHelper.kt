/*
 * Builds the Rx stream that places a group-creation invite card into a group conversation through
 * the shared IM message helper. Given an earlier message, the stream deletes it and inserts its
 * content again, marked as invited before and keeping the old sent time. Without one, it sends a
 * group notification from the current user, fetches the group conversation and then inserts a new
 * invite card locally. In both paths the stream emits whatever the final insert emits.
 */
package app.family.group

import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.app.chat.model.GroupCreateInviteMessage
import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.manager.UserSession
import io.reactivex.rxjava3.core.Observable
import app.chat.im.DeleteMessagesObservable
import app.chat.im.GetConversationObservable
import app.chat.im.ImManager
import app.chat.im.InsertMessageObservable
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.GroupNotificationMessage

object GroupCreateInviteHelper {

    fun createInvite(groupId: String, clanName: String, clanAvatar: String, old: Message? = null): Observable<*> =
        old?.let { sourceMessage ->
            Observable.create(
                DeleteMessagesObservable(
                    ImManager.InstanceHolder.instance.messageHelper,
                    intArrayOf(sourceMessage.messageId)
                )
            ).concatMap {
                // The delete step must emit a Boolean; any other value makes the cast throw, which
                // ends the stream with an error, and false takes the error branch below.
                if (it as Boolean) {
                    (sourceMessage.content as? GroupCreateInviteMessage)?.setInvitedBefore(true)
                    // The content object is changed in place before it is inserted again, so the
                    // new message carries the invited-before flag under the same conversation
                    // type, target and sent time.
                    Observable.create(
                        InsertMessageObservable(
                            ImManager.InstanceHolder.instance.messageHelper,
                            sourceMessage.conversationType,
                            sourceMessage.targetId,
                            sourceMessage.content,
                            sourceMessage.sentTime
                        )
                    )
                } else {
                    // If the delete fails, the stream ends with this error and nothing is inserted
                    // again.
                    Observable.error(Throwable("操作失败"))
                }
            }
        } ?: run {
            val user = UserSession.getInstance().user
            // The notification uses the current user's easeId as operator, "Create" as the
            // operation, and empty data and message fields.
            val message = GroupNotificationMessage.obtain(user.easeId, "Create", "", "")
            ImManager.InstanceHolder.instance.messageHelper.createSendObservable(
                groupId,
                Conversation.ConversationType.GROUP, message
            ).flatMap {
                // The send result is discarded. The conversation is fetched only after the send
                // emits, and the fetched value is not used by the insert that follows.
                Observable.create(GetConversationObservable(ImManager.InstanceHolder.instance.messageHelper, Conversation.ConversationType.GROUP, groupId))
            }.flatMap {
                // The card carries the current user's profile, chat bubble and head wear. Its time
                // is 2000 ms ahead of the clock, so a clock of 1000 gives a sent time of 3000.
                Observable.create(
                    InsertMessageObservable(
                        ImManager.InstanceHolder.instance.messageHelper,
                        Conversation.ConversationType.GROUP,
                        groupId,
                        GroupCreateInviteMessage.obtain(groupId, clanName, clanAvatar).apply {
                            setUser(EaseUser(user.id, EnvKeys.environmentKey(user.id), user.nickname, user.avatar).apply {
                                bubbleId = user.chatBubbleId
                                headWear = user.headWear
                            })
                        },
                        System.currentTimeMillis() + 2000
                    )
                )
            }
        }
}
