/*
 * Runs when the gift panel is dismissed. It tears down the shared session only when the current
 * flow does not need combo.
 */
package app.gift

class SessionResetTask(
    private val session: GiftSender2,
) : () -> Unit {
    override fun invoke() {
        // If needCombo is true, or no session is set, everything is kept so combo sends can
        // continue.
        val showCombo = GiftSender2.session != null && GiftSender2.session?.postConfig?.needCombo == false
        if (showCombo) {
            session.disposables?.dispose()
            GiftSender2.onReceive = null
            GiftSender2.session = null
        }
    }
}
