/*
 * Handles guild-chat reports in two steps. onListReport marks the option bundle so the content
 * screen requests chat content and shows nicknames, and it shows an input box only for mainType
 * 99. onContentReport then checks what that screen returns, turns each chat message into a
 * ReportMsg inside a ReportClanBody, and sends it through the screen's presenter. The two calls
 * share no state: all data travels in the ReportListItem, the ReportRequest and the returned map.
 */
package com.zenmelin.oao.module.report

import android.os.Bundle
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.module.report.ReportRequest.ChatListRequest
import app.message.ReportChatMsg
import app.message.ReportHandler
import app.message.ReportListItem
import app.message.ReportPresenter
import app.util2.ToastUtil

/**
 * 公会聊天举报
 */
class ClanReportHandler : ReportHandler {

    override fun onListReport(
        activity: IReportListActivity?,
        q: ReportListItem?,
        g: ReportRequest?,
        bundle: Bundle?
    ) {
        // Reuses the caller's bundle when one is given, so these flags are added to its existing
        // extras instead of replacing them.
        val b = bundle ?: Bundle()
        b.putBoolean("requestChatContent", true)
        b.putBoolean("showInputView", q?.mainType == 99)
        b.putBoolean("showNickname", true)
        b.putInt("reportType", 1)
        IReportContentActivity.start(activity, q, g, b)
    }

    override fun onContentReport(
        activity: IReportContentActivity,
        q: ReportListItem?,
        g: ReportRequest?,
        map: Map<String, Any>?,
        list: List<String>?
    ) {
        // Only a ChatListRequest carries the target used below. If any piece is missing, the user
        // is told, global games are finished and nothing is sent.
        if (q == null || g == null || map == null || g !is ChatListRequest) {
            ToastUtil.showToastIfReady("举报类型丢失，请稍候重试！")
            ActivityStack.instance.finishGlobalGames()
            return
        }
        val chatList = map["chatList"] as ArrayList<ReportChatMsg>?
        val content = map["content"]?.toString()?.trim()
        // An absent or empty chatList stops submission, so a clan report always carries at least
        // one message.
        if (chatList.isNullOrEmpty()) {
            ToastUtil.showToastIfReady("请补充聊天记录后再提交")
            return
        }
        val t = q.mainType
        if (t == 99 && content.isNullOrEmpty()) {
            ToastUtil.showToastIfReady("请补充描述内容后再提交")
            return
        }
        val c = chatList.size
        // Presized to the chat count. Each ReportMsg takes the sender uid, text, createTime and
        // iden, in that order.
        val messages = ArrayList<ReportMsg>(c)
        for (chat in chatList) {
            val m = ReportMsg(
                chat.fromUser.uid,
                chat.content,
                chat.createTime,
                chat.fromUser.iden
            )
            messages.add(m)
        }
        // Uploaded picture strings are joined with commas, so [a, b] becomes "a,b"; a null list
        // stays null.
        val body = ReportClanBody(
            g.target.uid, t, messages, list?.joinToString(",")
        )
        body.setContent(content)
        val presenter = activity.getPresenter() as ReportPresenter?
        presenter?.reportClan(body)
    }
}
