/*
 * On any error while loading HistorySoup pages, reports failure with a new empty HistorySoup list
 * to the visitor presenter's current view.
 */
package usercenter

import app.data.HistorySoup
import io.reactivex.rxjava3.functions.Consumer

class FootprintPageErrorConsumer(private val presenter: VisitorPresenter) :
    Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        VisitorPresenter.currentView(presenter)?.onVisitorList(false, ArrayList<HistorySoup>())
    }
}
