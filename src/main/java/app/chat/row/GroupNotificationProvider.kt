/*
 * Turns Rong group notification messages into one line of system text in the family system-message
 * layout under view type 3. convertContent resolves the operator's display name and parses target
 * user ids from the message's JSON data. It then maps the operation string to a phrase. For
 * phrases that quote the operator, it colours the quoted name white with a span.
 */
package app.chat.row

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import app.chat.timestamp.TimestampMessageProvider
import app.format.FriendManager
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.UserSession
import io.rong.imlib.model.Message
import io.rong.message.GroupNotificationMessage
import org.json.JSONException
import org.json.JSONObject

/**
 * 群通知消息（只针对 rc 群聊）
 */
class GroupNotificationProvider : TimestampMessageProvider() {

    override fun viewType(): Int = 3

    override fun layout(): Int = R.layout.family_chat_sys_message

    override fun convertContent(
        helper: BaseViewHolder,
        user: EaseUser?,
        msg: Message,
        position: Int
    ) {
        val message = msg.content as GroupNotificationMessage
        val content = helper.getView<TextView>(R.id.content)
        // 获取消息发送者的昵称
        val operatorId = message.operatorUserId
        // The name is resolved from the operator id, with message.message as the second argument.
        // The result is what every quoted-name phrase and the fallback cases use.
        val opNick = FriendManager.resolveRemark(operatorId, message.message)
        // 操作 目标UserIds
        var targetUserIds = ArrayList<String>()
        // data is read as a JSON object holding an "id" array. Missing data leaves the list empty,
        // and on a JSON failure the ids collected so far are kept.
        if (!TextUtils.isEmpty(message.data)) {
            targetUserIds = ArrayList<String>()
            try {
                val idsArray = JSONObject(message.data).getJSONArray("id")
                for (i in 0 until idsArray.length()) {
                    targetUserIds.add(idsArray[i] as String)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val action: String?

        var hasTarget = false
        when (message.operation) {
            "Add" -> {
                hasTarget = true
                action = "\"$opNick\"加入了群聊"
            }
            "Kicked" -> {
                // Only the first target id is compared with the current user. An empty list yields
                // null, which selects the third-person phrase.
                if (UserSession.getInstance().userId != targetUserIds.getOrNull(0)) {
                    action = "\"$opNick\"被移出该群"
                    hasTarget = true
                } else {
                    action = "你被移出该群"
                }

            }
            "Dismiss" -> {
                action = "该群已被解散"
            }
            "Promoted" -> {
                if (UserSession.getInstance().userId != targetUserIds.getOrNull(0)) {
                    action = "\"$opNick\"被晋升为管理员"
                    hasTarget = true
                } else {
                    action = "你被晋升为管理员"
                }
            }
            "Quit" -> {
                hasTarget = true
                action = "\"$opNick\"离开了群聊"
            }
            "Create" -> {
                action = "群创建成功，快邀请小伙伴一起来聊天吧~"
            }
            "CreateInvite" -> {
                // CreateInvite and any unknown operation show the resolved name itself as the
                // whole text.
                action = opNick
            }
            else -> {
                action = opNick
            }
        }
        // With an empty name there is nothing to colour, so the phrase is shown as built.
        if (TextUtils.isEmpty(opNick)) {
            content.text = action
            return
        }
        if (!hasTarget) {
            content.text = action
        } else if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(opNick)) {

            // The span starts just after the opening quote and runs for opNick.length characters
            // from there.
            val operateNoColorIndex = action?.indexOf("\"$opNick\"") ?: -1
            if (operateNoColorIndex != -1) {
                try {
                    val ssb = SpannableString(action!!)
                    // Example: for opNick "Ann" and action "\"Ann\"离开了群聊", the index is 0 and the
                    // span runs from 1 to 4, covering Ann without the quotes.
                    val end = operateNoColorIndex + 1 + (opNick?.length ?: 0)
                    ssb.setSpan(
                        ForegroundColorSpan(Color.WHITE),
                        operateNoColorIndex + 1,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    content.text = ssb
                } catch (e: Exception) {
                    e.printStackTrace()
                    content.text = action
                }

            } else {
                content.text = action
            }

        } else {
            content.text = action
        }
    }

}
