package usercenter

import app.data.HistorySoup

/**
 * Page errors also send an empty HistorySoup list rather than null.
 */
class FootprintPageErrorConsumer(private val presenter: VisitorPresenter) :
    li.g_2<Throwable> {
    override fun accept(throwable: Throwable) {
        VisitorPresenter.currentView(presenter)?.onVisitorList(false, ArrayList<HistorySoup>())
    }
}
