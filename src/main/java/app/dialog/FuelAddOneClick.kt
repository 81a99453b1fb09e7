package app.dialog

import android.view.View

/**
 * Click handler that sends a help of 1 from the fullscreen stellar panel.
 */
class FuelAddOneClick(private val fullscreenDialog: StellarPanel) : (View) -> Unit {
    override fun invoke(view: View) {
        // Passes an amount of 1 straight to the panel's sendHelp.
        StellarPanel.sendHelp(fullscreenDialog, 1)
    }
}
