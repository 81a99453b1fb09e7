/*
 * Any error in loading the guardian list is sent to the guardian presenter's view as failure, with
 * null data and a null message.
 */
package usercenter

import io.reactivex.rxjava3.functions.Consumer

class GuardianErrorConsumer(private val presenter: GuardianPresenter) :
    Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        GuardianPresenter.currentView(presenter)?.onGuardianResult(false, null, null)
    }
}
