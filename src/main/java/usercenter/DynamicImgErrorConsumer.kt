/*
 * Any failure in loading the dynamic image list is reported to the gift wall presenter's current
 * view as code -1, with no data and a failure flag.
 */
package usercenter

import io.reactivex.rxjava3.functions.Consumer

class DynamicImgErrorConsumer(private val presenter: GiftWallPresenter) :
    Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        GiftWallPresenter.currentView(presenter)?.onListLoaded(-1, null, false)
    }
}
