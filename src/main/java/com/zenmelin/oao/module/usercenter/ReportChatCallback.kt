/*
 * Rx consumer that, once chat records arrive, builds a report subject from the response's user and
 * opens the out-of-room report page with those records.
 */
package com.zenmelin.oao.module.usercenter

import app.message.ReportUser
import app.message.ReportChatMsg
import com.zenmelin.oao.http.result.UserResponse.DetailResponse
import com.zenmelin.oao.module.report.ReportLauncher
import io.reactivex.rxjava3.functions.Consumer

/**
 * 拿到聊天记录后打开举报页
 */
internal class ReportChatCallback(
    private val activity: UserDetailMoreActivity,
    private val response: DetailResponse
) : Consumer<List<*>> {
    override fun accept(reportChatMsgs: List<*>) {
        ReportUser(
            response.user.id, response.user.nickname, response.user.avatar, null
        ).let {
            ReportLauncher.openOutRoomReport(
                activity, it, ArrayList(reportChatMsgs.filterIsInstance<ReportChatMsg>())
            )
        }
    }
}
