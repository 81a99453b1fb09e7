package app.dialog

import com.zenmelin.wolf.common.protocol.Room

/**
 * On result-notify when running=true, shows the fullscreen stellar panel.
 */
class StellarResultRunningAction(
    private val result: Room.SStellarResult,
    private val owner: StellarFlightPanel
) : () -> Unit {
    override fun invoke() {
        // Shows only an existing panel; does nothing if it was never created or is already
        // showing.
        if (result.running) {
            owner.fullscreenDialog
                ?.takeIf { !it.dialog.isShowing }
                ?.dialog
                ?.show()
        }
    }
}
