/*
 * Handles the 其它 reasons for island scripts. The list step opens the content screen with the
 * bundle unchanged. The content step requires a non-blank description, then sends a ReportSoupBody
 * with the script id, flags and numeric game type.
 */
package com.zenmelin.oao.module.report

import android.os.Bundle
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.module.report.ReportRequest.ScriptRequest
import app.message.ReportHandlerBase
import app.message.ReportListItem
import app.message.ReportPresenter
import app.util2.ToastUtil

/**
 * 海岛其它举报
 */
class SoupReportHandler : ReportHandlerBase() {

    override fun onListReport(
        activity: IReportListActivity?,
        q: ReportListItem?,
        g: ReportRequest?,
        bundle: Bundle?
    ) {
        IReportContentActivity.start(activity, q, g, bundle)
    }

    override fun onContentReport(
        activity: IReportContentActivity,
        q: ReportListItem?,
        g: ReportRequest?,
        map: Map<String, Any>?,
        list: List<String>?
    ) {
        if (q == null || g == null || map == null || g !is ScriptRequest) {
            ToastUtil.showToastIfReady("举报类型丢失，请稍候重试！")
            ActivityStack.instance.finishGlobalGames()
            return
        }

        val content = map["content"]?.toString()?.trim()
        // Unlike IslandReportHandler, there is no isOther branch, so blank content always gets the
        // same prompt.
        if (content.isNullOrEmpty()) {
            ToastUtil.showToastIfReady("请补充问题描述后再提交")
            return
        }

        val body = ReportSoupBody(
            q.mainType,
            g.scriptId,
            g.flags,
            list?.joinToString(",")
        )
        // Content is read from the map and trimmed again, which gives the same value that was
        // checked above.
        body.setContent(map["content"]?.toString()?.trim())
        body.setNumType(0)
        body.setGameType(g.gameType.number)
        val presenter = activity.getPresenter() as ReportPresenter?
        presenter?.reportSoup(body)
    }
}
