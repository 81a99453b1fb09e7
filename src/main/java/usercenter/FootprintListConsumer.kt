/*
 * Forwards the success flag and the data of a footprint list response to the visitor presenter's
 * current view unchanged. Null data is passed on as is, and nothing is sent when currentView
 * returns null.
 */
package usercenter

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.FootPrintResult
import io.reactivex.rxjava3.functions.Consumer

class FootprintListConsumer(private val presenter: VisitorPresenter) :
    Consumer<Result<MutableList<FootPrintResult>>> {
    override fun accept(result: Result<MutableList<FootPrintResult>>) {
        VisitorPresenter.currentView(presenter)?.onVisitorList(
            result.isSuccess(),
            result.data
        )
    }
}
