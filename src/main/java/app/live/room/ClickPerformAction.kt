/*
 * Simulates a tap on the presenter's gift button, and does nothing while no button is set.
 */
package app.live.room

class ClickPerformAction(private val owner: BaseLiveRoomPresenter) : () -> Unit {
    override fun invoke() {
        val button = owner.giftButton
        if (button != null) {
            button.performClick()
        }
    }
}
