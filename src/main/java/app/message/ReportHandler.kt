package app.message

import android.os.Bundle
import com.zenmelin.oao.module.report.IReportContentActivity
import com.zenmelin.oao.module.report.IReportListActivity
import com.zenmelin.oao.module.report.ReportRequest

/**
 * 举报事件提交处理器
 */
interface ReportHandler {

    /**
     * 举报列表提交
     */
    fun onListReport(
        activity: IReportListActivity?,
        data: ReportListItem?,
        body: ReportRequest?,
        extra: Bundle?
    )

    /**
     * 举报内容提交
     */
    fun onContentReport(
        activity: IReportContentActivity,
        data: ReportListItem?,
        body: ReportRequest?,
        headers: Map<String, Any>?,
        configNames: List<String>?
    )
}
