/*
 * Describes what is being reported and travels between screens as a Serializable extra; the chat
 * fragment reads it from the "request" argument. Each subclass carries the shared list of
 * ReportListItem choices plus the fields for its own target. Any field added here must also be
 * serializable for the bundle to hold it.
 */
package com.zenmelin.oao.module.report

import app.message.ReportChatMsg
import app.message.ReportListItem
import app.message.ReportRoom
import app.message.ReportUser
import com.zenmelin.wolf.common.protocol.Defined
import java.io.Serializable

sealed class ReportRequest(val items: List<ReportListItem>) : Serializable {
    class ChatListRequest(
        items: List<ReportListItem>, val target: ReportUser, val chatList: ArrayList<ReportChatMsg>
    ) : ReportRequest(items)

    class MessageRequest(
        items: List<ReportListItem>, val index: Int, val msgId: String
    ) : ReportRequest(items)

    class UserRequest(
        items: List<ReportListItem>, val user: ReportRoom? = null
    ) : ReportRequest(items)

    /**
     * The script handlers accept only this subclass; scriptId, flags and gameType.number go into
     * ReportSoupBody.
     */
    class ScriptRequest(
        items: List<ReportListItem>, val scriptId: String, val gameType: Defined.GameType, val flags: Int,
        ) : ReportRequest(items)

    class ChatUserRequest(
        items: List<ReportListItem>,
        val target: ReportUser,
        val chatList: ArrayList<ReportChatMsg>,
        val user: ReportRoom? = null
    ) : ReportRequest(items)
}
