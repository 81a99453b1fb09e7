/*
 * Fills the relation view with bag items of type single_ring when the booking type is SINGLE, and
 * with wedding_ring items for every other booking type.
 */
package oao.request.callback

import app.bag.UserBagManager
import app.wedding.WeddingBookingType

class RingListFunction(val bookingType: WeddingBookingType, val presenter: WeddingPresenter) : () -> Unit {
    override fun invoke() {
        val list = if (bookingType == WeddingBookingType.SINGLE) {
            UserBagManager.getItemsByType("single_ring")
        } else {
            UserBagManager.getItemsByType("wedding_ring")
        }
        presenter.relationView?.showList(list)
    }
}
