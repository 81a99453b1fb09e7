package app.gift

class SessionResetTask(
    private val session: GiftRangeHolder,
) : () -> Unit {
    override fun invoke() {
        // Shared state is cleared only when a sender exists and its needCombo is false. With
        // needCombo true or no sender, nothing is cleared.
        val showCombo = GiftRangeHolder.sender != null && GiftRangeHolder.sender?.postConfig?.needCombo == false
        if (showCombo) {
            session.disposables?.d()
            GiftRangeHolder.onReceive = null
            GiftRangeHolder.sender = null
        }
    }
}
