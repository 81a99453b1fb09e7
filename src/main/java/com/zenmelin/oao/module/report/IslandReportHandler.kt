/*
 * Handles island violation reports. The list step forwards the bundle unchanged to the content
 * screen. The content step requires a non-blank description, then builds a ReportSoupBody from the
 * ScriptRequest's scriptId, flags and game type and posts it through the presenter.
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
 * 海岛违规举报
 */
class IslandReportHandler : ReportHandlerBase() {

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
        // isOther only changes which prompt is shown. A true Boolean asks for report content;
        // anything else (absent, false or not a Boolean) asks for a report type. In both cases
        // blank content blocks submission.
        val isOther = map["isOther"]
        val content = map["content"]?.toString()?.trim()
        if (isOther is Boolean && isOther) {
            if (content.isNullOrEmpty()) {
                ToastUtil.showToastIfReady("请补充举报内容后再提交")
                return
            }
        } else {
            if (content.isNullOrEmpty()) {
                ToastUtil.showToastIfReady("请补充举报类型后再提交")
                return
            }
        }

        val body = ReportSoupBody(
            q.mainType,
            g.scriptId,
            g.flags,
            list?.joinToString(",")
        )
        body.setContent(map["content"]?.toString()?.trim())
        // numType is fixed at 0, and gameType is the numeric value of the request's
        // Defined.GameType.
        body.setNumType(0)
        body.setGameType(g.gameType.number)
        val presenter = activity.getPresenter() as ReportPresenter?
        presenter?.reportSoup(body)
    }
}
