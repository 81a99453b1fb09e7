/*
 * Handles the server reply to a limit-relation request made from a LimitRelationDialog. On success
 * it sends an IM text message back to the proposer and closes the dialog; on failure it shows the
 * server's message as a toast and leaves the dialog open. The action code picks the message: 0
 * declines, 1 accepts and carries the new relation id, and 2 returns the relation prop by name.
 * Each message carries the current user's extras plus a sub type, and goes to the proposer's uid
 * through EnvKeys.environmentKey.
 */
package app.lovers

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.LimitRelationItem
import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.manager.UserSession
import io.reactivex.rxjava3.functions.Consumer
import io.rong.message.TextMessage
import app.avatar.MetaDataManager
import app.chat.image.ChatMessageHelper
import app.chat.im.ImManager
import app.chat.mapper.toEaseUser
import message.model.MessageType
import app.util2.LogUtils
import app.util2.ToastUtil

class LimitRelationResultConsumer<T : Any>(private val dialog: LimitRelationDialog, private val action: Int) : Consumer<T> {
    override fun accept(value: T) {
        // The cast to Result is checked at runtime, but its item type is not, so only a non-Result
        // value fails here.
        val resp = value as Result<LimitRelationItem>
        if (resp.isSuccess) {
            val propose = dialog.propose
            // These values are null when the dialog has no proposal or the response has no data.
            val uid = propose?.fromUid
            val data = resp.data
            val new = data?.id
            val props = propose?.itemId
            LogUtils.debugMessage("发送限定关系消息到$uid--$new--$props")
            // An action other than 0, 1 or 2 sends nothing, but the dialog is still dismissed
            // below.
            when(action) {
                0-> {
                    val text = TextMessage.obtain("拒绝绑定限定关系")
                    val user = UserSession.getInstance().user
                    val extras = ChatMessageHelper.buildUserExtra(user.toEaseUser(0), null)
                    // In this builder the value comes first and the key second.
                    extras.putInt(MessageType.TEXT.value, "message_sub_type")
                    text.extra = extras.build()
                    ImManager.InstanceHolder.instance.messageHelper.sendToTarget({ }, text, EnvKeys.environmentKey(uid))

                }
                1 -> {
                    val text = TextMessage.obtain("同意绑定限定关系")
                    val user = UserSession.getInstance().user
                    val extras = ChatMessageHelper.buildUserExtra(user.toEaseUser(0), null)
                    extras.putInt(MessageType.REPLY_LIMIT_RELATION.value, "message_sub_type")
                    // The reply carries the new relation id, or 0 when the response had no data.
                    extras.putInt(new ?:0, "id")
                    text.extra = extras.build()
                    ImManager.InstanceHolder.instance.messageHelper.sendToTarget({ }, text, EnvKeys.environmentKey(uid))
                }
                2-> {
                    // The prop id from the proposal is used only here, to look up the prop's
                    // display name.
                    val meta = MetaDataManager.getMetaById(props)
                    val text = TextMessage.obtain("向你退还限定关系道具${meta?.name}")
                    val user = UserSession.getInstance().user
                    val extras = ChatMessageHelper.buildUserExtra(user.toEaseUser(0), null)
                    extras.putInt(MessageType.TEXT.value, "message_sub_type")
                    text.extra = extras.build()
                    ImManager.InstanceHolder.instance.messageHelper.sendToTarget({ }, text, EnvKeys.environmentKey(uid))
                }
            }
            // Dismissal happens only after a successful reply.
            dialog.dismiss()
        } else {
            ToastUtil.showShortToast(resp.msg)
        }
    }
}
