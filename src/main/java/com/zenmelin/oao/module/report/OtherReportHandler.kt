/*
 * Follows the same two-step flow as the other script handlers. The list step forwards unchanged to
 * the content screen. The submit step requires a non-blank trimmed "content" entry in the screen's
 * map. It then builds a ReportSoupBody from the item's mainType and the request's script id, flags
 * and game type, and passes it to the screen's ReportPresenter.
 */
package com.zenmelin.oao.module.report

import android.os.Bundle
import app.message.ReportHandlerBase
import app.message.ReportListItem
import app.message.ReportPresenter
import com.zenmelin.oao.manager.ActivityStack
import app.util2.ToastUtil

class OtherReportHandler : ReportHandlerBase() {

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
        // A null item or map, or any request that is not a ScriptRequest, ends the flow: a toast,
        // finishGlobalGames on the activity stack, and no submit.
        val body = if (item != null && map != null && request is ReportRequest.ScriptRequest) {
            val isOther = map["isOther"]
            val content = map["content"]
            // The "isOther" entry counts only when it is an actual Boolean true; a String "true"
            // or a missing key skips this branch.
            if (isOther is Boolean && isOther) {
                val otherContent = content?.toString()?.trim()
                if (otherContent.isNullOrEmpty()) {
                    ToastUtil.showToastIfReady("")
                    return
                }
            }
            val mainContent = content?.toString()?.trim()
            // Whitespace-only text fails here, because it is trimmed to "" before the check.
            if (mainContent.isNullOrEmpty()) {
                ToastUtil.showToastIfReady("")
                return
            }
            // Sub-reasons are comma-joined, e.g. ["x","y"] gives "x,y"; a null list passes null.
            ReportSoupBody(item.mainType, request.scriptId, request.flags, list?.joinToString(separator = ",")).apply {
                this.setContent(content?.toString()?.trim())
                setGameType(request.gameType.number)
                setNumType(0)
            }
        } else {
            ToastUtil.showToastIfReady("")
            ActivityStack.getInstance().finishGlobalGames()
            return
        }

        (activity.getPresenter() as ReportPresenter?)?.reportSoup(body)
    }
}
