/*
 * On any footprint request error, tells the visitor presenter's current view that loading failed
 * and passes a new empty FootPrintResult list instead of null.
 */
package usercenter

import com.zenmelin.oao.http.result.FootPrintResult
import io.reactivex.rxjava3.functions.Consumer

class FootprintErrorConsumer(private val presenter: VisitorPresenter) :
    Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        VisitorPresenter.currentView(presenter)?.onVisitorList(false, ArrayList<FootPrintResult>())
    }
}
