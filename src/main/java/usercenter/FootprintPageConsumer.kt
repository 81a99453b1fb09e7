/*
 * Forwards a page of HistorySoup entries and the response's success flag to the visitor
 * presenter's current view, unchanged and with no check for null data.
 */
package usercenter

import app.data.HistorySoup
import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Consumer

class FootprintPageConsumer(private val presenter: VisitorPresenter) :
    Consumer<Result<MutableList<HistorySoup>>> {
    override fun accept(result: Result<MutableList<HistorySoup>>) {
        VisitorPresenter.currentView(presenter)?.onVisitorList(
            result.isSuccess(),
            result.data
        )
    }
}
