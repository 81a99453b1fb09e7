/*
 * Shows one group message, which may be a join application, a reply to the user's application or a
 * group invite, and turns button presses into typed callbacks. The two button-text getters do more
 * than return labels: they also record positiveAction and negativeAction. The click handlers then
 * read those codes, together with the content type, to pick which callback to call. The getters
 * must therefore run before any click, or both codes stay -1. onViewCreated builds the message
 * text for each content type, and onDismiss clears every callback.
 */
package app.family.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.Layout
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import app.format.FriendManager
import app.listeners2.ClickDispatcher
import app.ui2.AlertDialog2
import com.zenmelin.app.chat.model.GroupApplyMessage
import com.zenmelin.app.chat.model.GroupInviteSystemMessage
import com.zenmelin.app.chat.model.GroupReplyMessage
import com.zenmelin.oao.R
import com.blankj.utilcode.util.SpanUtils
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent

/**
 * status.isRead decides whether an application or invite still offers agree and reject choices;
 * content may be null, which leaves the body empty.
 */
class GroupMessageDialog(context: Context, val status: Message.ReceivedStatus, val content: MessageContent? = null) : AlertDialog2(context) {

    /**
     * Receives true for agree and false for reject, together with the application message.
     */
    var onApplyResult: Function2<in Boolean, in GroupApplyMessage, Unit>? = null
    var onReplyResult: Function1<in GroupReplyMessage, Unit>? = null
    var onInviteResult: Function2<in Boolean, in GroupInviteSystemMessage, Unit>? = null
    private var contentView: TextView? = null
    private var applyReasonView: TextView? = null
    private var labelReasonView: TextView? = null
    //1为入群申请，2为群邀请，-1为默认
    private var positiveAction: Int = -1
    /**
     * Uses the same codes as positiveAction, and -1 here means the button only closes; that value
     * is what routes a reply message to onReplyResult.
     */
    private var negativeAction: Int = -1

    override fun getDefaultTitle() = if (content is GroupInviteSystemMessage) "群邀请" else "申请消息"

    override fun getDefaultContentLayoutId() = R.layout.dialog_family_message_detail

    /**
     * For example, an unread GroupApplyMessage sets positiveAction to 1 and returns 同意. A read one
     * returns empty text and leaves the code at -1, so OK then triggers no callback.
     */
    override fun getDefaultOkText(): CharSequence {
        return when {
            content is GroupApplyMessage && !status.isRead -> {
                positiveAction = 1
                "同意"
            }
            content is GroupInviteSystemMessage && !status.isRead -> {
                positiveAction = 2
                "同意加入"
            }
            else -> ""
        }
    }

    /**
     * Always returns a non-empty label. The fallback branch resets negativeAction to -1 for read
     * messages, replies and null content.
     */
    override fun getDefaultCancelText(): CharSequence {
        return when {
            content is GroupApplyMessage && !status.isRead -> {
                negativeAction = 1
                "拒绝"
            }
            content is GroupInviteSystemMessage && !status.isRead -> {
                negativeAction = 2
                "忽略"
            }
            else -> {
                negativeAction = -1
                "关闭"
            }
        }
    }


    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        contentView = findViewById(R.id.contentView)
        applyReasonView = findViewById(R.id.apply_reason)
        labelReasonView = findViewById(R.id.label_reason)
        // The nickname click span only receives taps when a link movement method is set.
        contentView?.movementMethod = LinkMovementMethod.getInstance()
        val content = content
        when (content) {
            is GroupApplyMessage -> {
                SpanUtils.with(contentView).apply {
                    // SpanUtils styles the segment appended last, so the green click span covers
                    // only the resolved name, which falls back to an empty string.
                    append(FriendManager.resolveRemark(content.userId, content.nickName) ?: "")
                    setClickSpan(0xff40d26d.toInt(), true, ClickDispatcher(this@GroupMessageDialog, 8))
                    append("申请加入该群")
                    append(" ")
                    append(content.clanName)
                }.create()
                // A transparent highlight hides the pressed-link background on the clickable name.
                contentView?.highlightColor = Color.TRANSPARENT
                // A null or empty reason hides both the reason text and its label.
                if(!TextUtils.isEmpty(content.reason)){
                    applyReasonView?.text = content.reason
                }else{
                    applyReasonView?.visibility = View.GONE
                    labelReasonView?.visibility = View.GONE
                }
            }
            is GroupReplyMessage -> {
                applyReasonView?.visibility = View.GONE
                labelReasonView?.visibility = View.GONE
                // With no clan name, plain text is shown. Otherwise a centered two-line message
                // names the clan and says whether it approved or refused.
                if (content.clanName.isNullOrEmpty()) {
                    contentView?.let {
                        it.text = if (content.isApproval) "恭喜你你的申请已通过" else "很遗憾你的群申被拒绝了"
                    }
                } else {
                    SpanUtils.with(contentView).apply {
                        setHorizontalAlign(Layout.Alignment.ALIGN_CENTER)
                        append(if (content.isApproval) "恭喜你~" else "很遗憾~")
                        append("\n")
                        append(content.clanName ?: "")
                        append(" ")
                        append(if (content.isApproval) "通过" else "拒绝")
                        append("了你的申请")
                        create()
                    }
                }

            }
            is GroupInviteSystemMessage -> {
                applyReasonView?.visibility = View.GONE
                labelReasonView?.visibility = View.GONE
                SpanUtils.with(contentView).apply {
                    append(content.nickname ?: "")
                    // The colour and bold apply to the nickname segment; the same pair is repeated
                    // below for the group name.
                    setForegroundColor(0xff40d26d.toInt())
                    setBold()
                    append(" 创建了群")
                    append(" ")
                    append(content.groupName ?: "")
                    setForegroundColor(0xff40d26d.toInt())
                    setBold()
                    append(" ，")
                    append("邀请你一起玩耍！快加入吧~")
                    create()
                }
                contentView?.highlightColor = Color.TRANSPARENT
            }
            else -> {

            }
        }

        setCanceledOnTouchOutside(true)
        // Only invites show a close button.
        setShowCloseButton(content is GroupInviteSystemMessage)
    }

    override fun onOkClick(view: View) {
        dismiss()
        // Both the recorded code and the content type must match. For example, code 1 with a
        // GroupApplyMessage calls onApplyResult(true, content); a read message keeps code -1, so
        // nothing fires.
        if (positiveAction == 1 && content is GroupApplyMessage) {
            onApplyResult?.invoke(true, content)
        } else if (positiveAction == 2 && content is GroupInviteSystemMessage) {
            onInviteResult?.invoke(true, content)
        }
    }

    override fun onCancelClick(view: View) {
        dismiss()
        // A reply message always reaches onReplyResult here, because its cancel label sets -1. A
        // read application or invite also has -1 but matches no branch.
        if (negativeAction == -1 && content is GroupReplyMessage) {
            onReplyResult?.invoke(content)
        } else if (negativeAction == 1 && content is GroupApplyMessage) {
            onApplyResult?.invoke(false, content)
        } else if (negativeAction == 2 && content is GroupInviteSystemMessage) {
            onInviteResult?.invoke(false, content)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clearing all three callbacks stops them from firing after close and drops captured
        // references.
        onReplyResult = null
        onApplyResult = null
        onInviteResult = null
        super.onDismiss(dialog)
    }
}
