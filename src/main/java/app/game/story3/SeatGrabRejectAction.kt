/*
 * Presenter callback that shows a fixed warning toast through the presenter's activity.
 */
package app.game.story3

object SeatGrabRejectAction : (RoomPresenter) -> Unit {
    override fun invoke(presenter: RoomPresenter) {
        presenter.activity.showToast("请不要频繁抢座")
    }
}
