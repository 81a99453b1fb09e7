/*
 * Serves as a ReportRequestSource for footprint pages. It calls the footprint API and maps each
 * raw response into a cursor page of HistorySoup entries.
 */
package usercenter

import app.base.BasePresenter
import app.base2.BaseModel
import app.contract.ReportRequestSource
import app.contract.ReportViewBase
import app.net.ApiClient
import io.reactivex.rxjava3.core.Observable

class FootprintPresenter(p: ReportViewBase?) : BasePresenter<ReportViewBase?, BaseModel?>(p),
    ReportRequestSource {
    override fun onAttach() {}

    override fun createModel(): BaseModel? {
        return null
    }

    override fun buildReportRequest(count: Int, type: String?, cursor: String?): Observable<*> {
        // Only the exact type "DECRYPTED" selects the decrypted list. Null or any other value
        // sends false.
        val isDecrypted = "DECRYPTED" == type
        // The same cursor goes to the request and to the mapper, which derives the next cursor
        // from it. No schedulers are set here.
        val observer = ApiClient.getApiService().footprint(isDecrypted, cursor, count)
            .map(FootprintResultMapper(cursor))
        return observer
    }

}
