/*
 * Handles the script report flow in two steps. The list step forwards its arguments unchanged to
 * the content screen. The submit step first requires a ScriptRequest with a non-null item and map,
 * then requires non-blank trimmed "content". Only then does it build a ReportSoupBody and hand it
 * to the screen's ReportPresenter.
 */
package com.zenmelin.oao.module.report

import android.os.Bundle
import app.message.ReportHandlerBase
import app.message.ReportListItem
import app.message.ReportPresenter
import com.zenmelin.oao.manager.ActivityStack
import app.util2.ToastUtil

class SoupReportHandler2 : ReportHandlerBase() {

    override fun onListReport(
        activity: IReportListActivity?,
        item: ReportListItem?,
        request: ReportRequest?,
        bundle: Bundle?
    ) {
        IReportContentActivity.ReportLauncher.start(activity, item, request, bundle)
    }

    override fun onContentReport(
        activity: IReportContentActivity,
        item: ReportListItem?,
        request: ReportRequest?,
        map: Map<String, Any>?,
        list: List<String>?
    ) {
        // Every failing branch returns, so after this expression item and map are non-null and
        // request is smart-cast to ScriptRequest for the rest of the method.
        val flags = if (item != null && map != null && request is ReportRequest.ScriptRequest) {
            request.flags
        } else {
            ToastUtil.showToastIfReady("")
            ActivityStack.getInstance().finishGlobalGames()
            return
        }
        // Content is trimmed before the check, so "   " is rejected like a missing entry.
        val content = map["content"]?.toString()?.trim()
        if (content.isNullOrEmpty()) {
            ToastUtil.showToastIfReady("")
            return
        }
        // Sub-reasons become one comma-separated string; a null list yields null.
        val sublist = list?.joinToString(",")
        val scriptId = request.scriptId
        val mainType = item.mainType
        val body = ReportSoupBody(mainType, scriptId, flags, sublist).apply {
            // Reads and trims the same map entry again, which was already checked to be non-empty.
            this.setContent(map["content"]?.toString()?.trim())
            setGameType(request.gameType.number)
            setNumType(0)
        }
        // A null presenter means the body is built but never sent.
        val p = (activity.getPresenter() as ReportPresenter?)
        p?.reportSoup(body)
    }

}
