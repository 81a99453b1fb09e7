/*
 * Rx error handler that reports a failed product load to the presenter's rewardsCallback.
 */
package app.enjoy

import io.reactivex.rxjava3.functions.Consumer

class RewardsErrorConsumer(private val presenter: TalroToPresenter) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        presenter.rewardsCallback?.onLoaded(false, null)
    }

}
