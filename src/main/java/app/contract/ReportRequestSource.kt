/*
 * Builds a report request Observable of unspecified element type from a type code plus optional
 * reason and content.
 */
package app.contract

import app.base2.LifecycleView
import io.reactivex.rxjava3.core.Observable

interface ReportRequestSource : LifecycleView {

    fun buildReportRequest(type: Int, reason: String?, content: String?): Observable<*>
}
