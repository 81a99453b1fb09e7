package app.contract

import app.base2.LifecycleView

/**
 * The returned stream's element type is left unspecified by the star projection.
 */
interface ReportRequestSource : LifecycleView {

    fun buildReportRequest(type: Int, reason: String?, content: String?): ii.r_2<*>
}
