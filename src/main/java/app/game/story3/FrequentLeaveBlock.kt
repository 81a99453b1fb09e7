/*
 * Shows a fixed toast through the presenter's activity, with no other effect.
 */
package app.game.story3

object FrequentLeaveBlock : (RoomPresenter) -> Unit {
    override fun invoke(presenter: RoomPresenter) {
        presenter.activity.showToast("请不要频繁离座")
    }
}
