/*
 * Implements ReportHandler with empty bodies for both the list-report and content-report
 * callbacks, so a submission routed to this handler does nothing and every argument, null or not,
 * is ignored.
 */
package app.message

import android.os.Bundle
import com.zenmelin.oao.module.report.IReportContentActivity
import com.zenmelin.oao.module.report.IReportListActivity
import com.zenmelin.oao.module.report.ReportRequest

class DefaultReportHandler : ReportHandler {
    override fun onListReport(
        activity: IReportListActivity?,
        data: ReportListItem?,
        body: ReportRequest?,
        extra: Bundle?
    ) {
    }

    override fun onContentReport(
        activity: IReportContentActivity,
        data: ReportListItem?,
        body: ReportRequest?,
        headers: Map<String, Any>?,
        configNames: List<String>?
    ) {
    }
}
