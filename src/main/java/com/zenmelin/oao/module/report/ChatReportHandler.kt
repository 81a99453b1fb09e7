/*
 * Runs a chat-based report in two steps. onListReport fills a Bundle of display flags and opens
 * the content screen. onContentReport then checks what that screen collected, builds a
 * ReportUserBody with "2" as its second argument and submits it through the screen's presenter.
 * Both steps decide whether chat records are needed from item.mainType and the user's mediaType.
 */
package com.zenmelin.oao.module.report

import android.os.Bundle
import app.message.ReportChatMsg
import app.message.ReportHandler
import app.message.ReportListItem
import app.message.ReportPresenter
import app.util2.ToastUtil
import com.zenmelin.oao.manager.ActivityStack

class ChatReportHandler : ReportHandler {
    override fun onListReport(
        activity: IReportListActivity?,
        item: ReportListItem?,
        request: ReportRequest?,
        bundle: Bundle?
    ) {
        (bundle ?: Bundle()).apply {
            // requestChatContent starts as true unless mainType is 12, and the next check can
            // still turn it off.
            if (item?.mainType != 12) {
                putBoolean("requestChatContent", true)
            } else {
                putBoolean("requestChatContent", false)
            }
            // A ChatUserRequest whose user has mediaType 2 forces the flag to false, so mainType 5
            // with mediaType 2 ends as false.
            if (request is ReportRequest.ChatUserRequest) {
                request.user?.let {
                    if (it.mediaType == 2) {
                        putBoolean("requestChatContent", false)
                    }
                }
            }
            // The input view appears only for mainType 99, and a null item gives false.
            putBoolean("showInputView", item?.mainType == 99)
            putBoolean("showNickname", true)
            putInt("reportType", 2)
            // Inside apply, this is the bundle, so the launcher receives the filled bundle (or the
            // newly created one), not the handler.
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
        // Only a non-null item, non-null extras and a ChatUserRequest get past this check; any
        // other case falls through to the toast and finishGlobalGames at the end.
        if (item != null && request != null && extras != null && request is ReportRequest.ChatUserRequest) {
            val list =
                extras["chatList"] as ArrayList<ReportChatMsg>?
            val content = extras["content"]?.toString()?.trim()
            val user = request.user
            // A null user counts as not mediaType 2.
            val isMediaText = user?.let { it.mediaType == 2 } ?: false
            val mainType = item.mainType
            // Chat records are required unless the user has mediaType 2 or mainType is 12; a null
            // or empty chatList then shows a toast and returns before anything is sent.
            if (!isMediaText && mainType != 12) {
                if (list == null || list.isEmpty()) {
                    ToastUtil.showToastIfReady("请补充聊天记录后再提交")
                    return
                }
            }
            // mainType 99 also needs content, and since content was trimmed, input that is only
            // whitespace fails here.
            if (mainType == 99 && (content == null || content.isEmpty())) {
                ToastUtil.showToastIfReady("")
                return
            }
            val target = request.target
            // Image URLs are joined with commas, so [a, b] becomes "a,b"; null urls leave pics
            // null.
            val pics = urls?.joinToString(",")
            val chatList =
                list?.map { ReportMsg(it.fromUser.uid, it.content, it.createTime, it.fromUser.iden) }
            // The room and mode fields are copied from the request's user and stay null when there
            // is no user.
            val body = ReportUserBody(target.uid, "2", mainType, pics).apply {
                this.messages = chatList
                this.content = content
                this.roomNo = user?.roomNo
                this.numType = user?.numType
                this.isOwner = user?.isOwner
                this.mediaType = user?.mediaType
                this.gameType = user?.gameType
            }
            (activity.getPresenter() as ReportPresenter?)?.reportUser(body)
            // Returning here skips the failure toast and the finishGlobalGames call below.
            return
        }
        ToastUtil.showToastIfReady("")
        ActivityStack.getInstance().finishGlobalGames()
    }
}
