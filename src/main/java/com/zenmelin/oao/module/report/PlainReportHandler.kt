/*
 * Runs the same two-step report flow as a plain report. onListReport opens the content screen with
 * chat capture off and reportType 0. onContentReport checks the extras, builds a ReportUserBody
 * with "1" as its second argument and submits it through the screen's presenter. Unlike the chat
 * handler, it never requires chat records and does not copy isOwner.
 */
package com.zenmelin.oao.module.report

import android.os.Bundle
import app.message.ReportChatMsg
import app.message.ReportHandler
import app.message.ReportListItem
import app.message.ReportPresenter
import app.util2.ToastUtil
import com.zenmelin.oao.manager.ActivityStack

class PlainReportHandler : ReportHandler {
    override fun onListReport(
        activity: IReportListActivity?,
        item: ReportListItem?,
        request: ReportRequest?,
        bundle: Bundle?
    ) {
        (bundle ?: Bundle()).apply {
            // Chat content is never requested here, whatever the item or request.
            putBoolean("requestChatContent", false)
            putBoolean("showInputView", item?.mainType == 99)
            putInt("reportType", 0)
            IReportContentActivity.ReportLauncher.start(activity, item, request, this)
        }
    }

    override fun onContentReport(
        activity: IReportContentActivity,
        item: ReportListItem?,
        request: ReportRequest?,
        extras: Map<String, Any>?,
        urls: List<String>?
    ) {
        // The request must still be a ChatUserRequest to reach submission; any other case ends in
        // the toast and finishGlobalGames below.
        if (item != null && request != null && extras != null && request is ReportRequest.ChatUserRequest) {
            val list =
                extras["chatList"] as ArrayList<ReportChatMsg>?
            val content = extras["content"]?.toString()?.trim()
            val mainType = item.mainType
            // Only mainType 99 needs text, and trimmed content that was only whitespace counts as
            // missing.
            if (mainType == 99 && (content == null || content.isEmpty())) {
                ToastUtil.showToastIfReady("")
                return
            }
            val pics = urls?.joinToString(",")
            // The chat list is optional here: a missing list leaves messages null and does not
            // block submission.
            val chatList =
                list?.map { ReportMsg(it.fromUser.uid, it.content, it.createTime, it.fromUser.iden) }
            ReportUserBody(
                request.target.uid, "1", mainType, pics
            ).apply {
                this.messages = chatList
                this.content = content
                // user may be null, which leaves these fields null; the body is submitted at the
                // end of this block, after every field is set.
                val user = request.user
                this.roomNo = user?.roomNo
                this.numType = user?.numType
                this.mediaType = user?.mediaType
                this.gameType = user?.gameType
                (activity.getPresenter() as ReportPresenter?)?.reportUser(this)
            }
            return
        }
        ToastUtil.showToastIfReady("")
        ActivityStack.getInstance().finishGlobalGames()
    }
}
