/*
 * Handles live-room reports. The list step clears mustSelectPhotos so photos are optional. The
 * content step builds a ReportUserBody with type "2" and the reason's mainType as subType, fills
 * in room details from the UserRequest's user, then posts it with reportUser.
 */
package com.zenmelin.oao.module.report

import android.os.Bundle
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.module.report.ReportRequest.UserRequest
import app.message.ReportHandler
import app.message.ReportListItem
import app.message.ReportPresenter
import app.util2.ToastUtil

/**
 * 直播间举报
 */
class UserReportHandler : ReportHandler {
    override fun onListReport(
        activity: IReportListActivity?,
        q: ReportListItem?,
        g: ReportRequest?,
        bundle: Bundle?
    ) {
        val b = bundle ?: Bundle()
        b.putBoolean("mustSelectPhotos", false)
        IReportContentActivity.start(activity, q, g, b)
    }

    override fun onContentReport(
        activity: IReportContentActivity,
        q: ReportListItem?,
        g: ReportRequest?,
        map: Map<String, Any>?,
        list: List<String>?
    ) {
        if (q == null || g == null || map == null || g !is UserRequest) {
            ToastUtil.showToastIfReady("举报类型丢失，请稍候重试！")
            ActivityStack.instance.finishGlobalGames()
            return
        }
        // A content value that is not a String becomes null. Unlike the other handlers, content
        // here is neither trimmed nor required, so an empty description still submits.
        val content = map["content"] as? String
        val u = g.user
        val body = ReportUserBody(
            toUid = u?.roomNo ?: "",
            type = "2",
            subType = q.mainType,
            pics = list?.joinToString(",")
        )
        body.content = content
        // When the user is null, roomNo, numType, mediaType and gameType all stay null.
        body.roomNo = u?.roomNo
        body.numType = u?.numType
        body.mediaType = u?.mediaType
        body.gameType = u?.gameType
        val presenter = activity.getPresenter() as ReportPresenter?
        presenter?.reportUser(body)
    }
}
