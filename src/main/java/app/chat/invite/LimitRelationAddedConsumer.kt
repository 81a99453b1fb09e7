/*
 * Handles the server reply after a limited relation with a user is extended. On success it shows a
 * confirmation toast and looks up the relation metadata by the fragment's metaId. It then sends
 * the other user an IM text naming the relation and the added days, tagged with the current user's
 * extras. On failure it toasts the server msg.
 */
package app.chat.invite

import android.widget.Toast
import app.chat.image.ChatMessageHelper
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.basic.bean.User
import com.zenmelin.oao.module.share.LimitRelationInviteListFragment
import com.zenmelin.oao.module.share.ShareUser
import app.chat.im.ImManager
import io.rong.imlib.model.MessageContent
import io.rong.message.TextMessage
import io.reactivex.rxjava3.functions.Consumer
import app.chat.mapper.toEaseUser
import message.model.MessageType
import app.avatar.MetaDataManager
import app.util2.ToastUtil

class LimitRelationAddedConsumer(
    val shareFragment: LimitRelationInviteListFragment,
    val user: ShareUser
) : Consumer<Any> {
    override fun accept(t: Any) {
        val simple = t as Result<*>
        if (simple.isSuccess()) {
            ToastUtil.showToastWithDuration(Toast.LENGTH_SHORT, "已叠加与该用户限定关系时间")
            // meta may be null; then relationName and limitDay are null, and string concatenation
            // puts the literal text "null" into the message for both.
            val meta = MetaDataManager.getMetaById(shareFragment.metaId)
            val relationType = meta?.getLimitRelation()
            val userId = user.id
            val relationName = meta?.name
            val limitDay = relationType?.limitDay
            // Tell the other user that the relation time was extended
            val content: MessageContent = TextMessage.obtain("我们的" + relationName + "关系已增加" + limitDay + "天")
            val self: User = UserSession.getInstance().getUser()
            // The extras describe the current session user, so the recipient sees who extended the
            // relation.
            val extra = ChatMessageHelper.buildUserExtra(self.toEaseUser(0), null)
            extra.putInt(MessageType.TEXT.value, "message_sub_type")
            content.setExtra(extra.build())
            val sender = ImManager.InstanceHolder.instance.messageHelper
            // The recipient id goes through EnvKeys.environmentKey before it is used as the send
            // target.
            val targetId = EnvKeys.environmentKey(userId)
            sender.sendMessage(app.listener.CallbackRouter(null as Any?, 12), content, targetId)
        } else {
            ToastUtil.showToastWithDuration(Toast.LENGTH_SHORT, simple.msg)
        }
    }
}
