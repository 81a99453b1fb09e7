package usercenter

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.FootPrintResult

/**
 * Forwards the footprint list to the visitor view; the message is not passed.
 */
class FootprintListConsumer(private val presenter: VisitorPresenter) :
    li.g_2<Result<MutableList<FootPrintResult>>> {
    override fun accept(result: Result<MutableList<FootPrintResult>>) {
        VisitorPresenter.currentView(presenter)?.onVisitorList(
            result.isSuccess(),
            result.data
        )
    }
}
