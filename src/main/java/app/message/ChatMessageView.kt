/*
 * View contract for appending chat messages, showing a titled dialog and updating a user's flagged
 * status.
 */
package app.message

import app.base2.BaseView

/**
 * 获取聊天记录界面
 */
interface ChatMessageView : BaseView {
    fun appendMessages(messages: List<String>?, isBackward: Boolean)
    fun showDialog(title: String?, msg: String?)
    fun updateUserStatus(uid: String?, flagged: Boolean)
}
