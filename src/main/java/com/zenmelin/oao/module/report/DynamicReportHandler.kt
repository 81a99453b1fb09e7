/*
 * Handles dynamic-message reports. The list step asks the content screen to require photos and
 * shows an input box only for mainType 99. The content step checks the description and
 * screenshots, then posts a ReportDynamicBody built from the MessageRequest's index and msgId.
 */
package com.zenmelin.oao.module.report

import android.os.Bundle
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.module.report.ReportRequest.MessageRequest
import app.message.ReportHandler
import app.message.ReportListItem
import app.message.ReportPresenter
import app.util2.ToastUtil

class DynamicReportHandler : ReportHandler {
    override fun onListReport(
        activity: IReportListActivity?,
        q: ReportListItem?,
        g: ReportRequest?,
        bundle: Bundle?
    ) {
        val b = bundle ?: Bundle()
        b.putBoolean("mustSelectPhotos", true)
        b.putBoolean("showInputView", q?.mainType == 99)
        IReportContentActivity.start(activity, q, g, b)
    }

    override fun onContentReport(
        activity: IReportContentActivity,
        q: ReportListItem?,
        g: ReportRequest?,
        map: Map<String, Any>?,
        list: List<String>?
    ) {
        // Unlike the clan handler, a null map is allowed here; it just gives null content, which
        // only blocks submission when mainType is 99.
        if (q == null || g == null || g !is MessageRequest) {
            ToastUtil.showToastIfReady("举报类型丢失，请稍候重试！")
            ActivityStack.instance.finishGlobalGames()
            return
        }

        val content = map?.get("content")?.toString()?.trim()
        val t = q.mainType
        if (t == 99 && content.isNullOrEmpty()) {
            ToastUtil.showToastIfReady("请补充描述内容后再提交")
            return
        }

        // Only an empty list is rejected. A null list passes and leaves pics null in the body.
        if (list != null && list.isEmpty()) {
            ToastUtil.showToastIfReady("请补充截图后再提交")
            return
        }

        val body = ReportDynamicBody(
            g.index,
            g.msgId,
            t,
            list?.joinToString(",")
        )
        body.setContent(content)
        val presenter = activity.getPresenter() as ReportPresenter?
        presenter?.reportDynamic(body)
    }
}
