package usercenter

import com.zenmelin.oao.http.result.FootPrintResult

/**
 * Errors pass an empty list rather than null.
 */
class FootprintErrorConsumer(private val presenter: VisitorPresenter) :
    li.g_2<Throwable> {
    override fun accept(throwable: Throwable) {
        VisitorPresenter.currentView(presenter)?.onVisitorList(false, ArrayList<FootPrintResult>())
    }
}
