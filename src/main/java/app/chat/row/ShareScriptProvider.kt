/*
 * Renders shared-script cards for ShareUserScriptMessage content, which includes
 * ShareScriptMessage, with bubble styling, reason text, tags and a bracketed title. Row type 30
 * chooses the sent layout and any other value the received one, and the row type is also the view
 * type. The open button and the card body each forward a different action key, OPEN_ROOM or
 * SCRIPT_DETAIL, to the shared message action listener.
 */
package app.chat.row

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.chat.im.ImManager
import app.chat.timestamp.TimestampMessageProvider
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.app.chat.model.ShareScriptMessage
import com.zenmelin.app.chat.model.ShareUserScriptMessage
import com.zenmelin.oao.R
import com.zenmelin.oao.util.setDelayClickListener
import com.zenmelin.oao.widget.ScriptTagLayout
import io.rong.imlib.model.Message

class ShareScriptProvider(private val rowType: Int) : TimestampMessageProvider() {

    override fun layout(): Int {
        return if (rowType == 30) {
            R.layout.row_chat_share_script_send
        } else {
            R.layout.row_chat_share_script_receive
        }
    }

    override fun viewType(): Int {
        return rowType
    }

    override fun convertContent(helper: BaseViewHolder, user: EaseUser?, msg: Message, position: Int) {
        val contentView = helper.getView<TextView>(R.id.label)
        val content = msg.content as ShareUserScriptMessage
        ImManager.InstanceHolder.instance.conversationItemProvider.applyBubble(contentView, user?.bubbleId)
        // ShareScriptMessage content shows its reason as it is, even when empty. Other content
        // falls back to a fixed invitation line when the reason is null or empty.
        if (content is ShareScriptMessage) {
            contentView.text = content.reason
        } else {
            if (!TextUtils.isEmpty(content.reason)) {
                contentView.text = content.reason
            } else {
                contentView.text = "测测我的作品吧！期待你的建议！"
            }
        }
        helper.getView<ScriptTagLayout?>(R.id.tagLayout)?.setTags(
            content.scriptDifficulty.toString(),
            content.scriptTags
        )
        helper.setText(R.id.script_title_view, "《${content.scriptName}》")
        // btn_open is looked up as nullable, so a layout without it binds with no open action.
        helper.getView<View?>(R.id.btn_open)?.apply {
            setDelayClickListener {
                ImManager.InstanceHolder.instance.messageActionListener?.onMessageLongClick(
                    helper.itemView,
                    "OPEN_ROOM",
                    msg,
                    null,
                )
            }
        }
        // The content view is required here. A tap anywhere on the card body asks for the script
        // details.
        helper.getView<View>(R.id.content).apply {
            setDelayClickListener {
                ImManager.InstanceHolder.instance.messageActionListener?.onMessageLongClick(
                    helper.itemView,
                    "SCRIPT_DETAIL",
                    msg,
                    null,
                )
            }
        }
    }

}
