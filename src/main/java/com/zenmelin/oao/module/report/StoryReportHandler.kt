/*
 * Checks the entered fields in a fixed order and stops at the first failure, each with its own
 * toast. The order is: a non-empty script id, then the trimmed "source", "author" and "name"
 * entries from the content screen's map. Values that pass fill the matching ReportSoupBody fields.
 * The optional "replenish" text becomes the content, and the body goes to the screen's
 * ReportPresenter.
 */
package com.zenmelin.oao.module.report

import android.os.Bundle
import app.message.ReportHandlerBase
import app.message.ReportListItem
import app.message.ReportPresenter
import com.zenmelin.oao.manager.ActivityStack
import app.util2.ToastUtil

/**
 * Requires the source, author and name of the original script before submitting.
 */
class StoryReportHandler : ReportHandlerBase() {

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
        val body = if (item != null && map != null && request is ReportRequest.ScriptRequest) {
            val scriptId = request.scriptId
            // The script id is not trimmed, so an id of " " passes this check.
            if (scriptId.isEmpty()) {
                ToastUtil.showToastIfReady("")
                return
            }
            val source = map["source"]?.toString()?.trim()
            if (source.isNullOrEmpty()) {
                ToastUtil.showToastIfReady("请补充原汤来源后再提交")
                return
            }
            val author = map["author"]?.toString()?.trim()
            if (author.isNullOrEmpty()) {
                ToastUtil.showToastIfReady("请补充原汤作者后再提交")
                return
            }
            val name = map["name"]?.toString()?.trim()
            if (name.isNullOrEmpty()) {
                ToastUtil.showToastIfReady("")
                return
            }
            // Sub-reasons are comma-joined, e.g. ["a","b"] gives "a,b"; a null list passes null.
            val sublist = list?.joinToString(",")
            ReportSoupBody(item.mainType, scriptId, request.flags, sublist).apply {
                this.setSource(source)
                this.setAuthor(author)
                setScriptName(name)
                setGameType(request.gameType.number)
                setNumType(0)
                // "replenish" is never checked, so the content may be null or empty.
                setContent(map["replenish"]?.toString()?.trim())
            }
        } else {
            // A null item or map, or a request that is not a ScriptRequest, shows a toast, calls
            // finishGlobalGames and sends nothing.
            ToastUtil.showToastIfReady("")
            ActivityStack.getInstance().finishGlobalGames()
            return
        }

        (activity.getPresenter() as ReportPresenter?)?.reportSoup(body)
    }
}
