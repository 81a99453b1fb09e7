package app.dialog

import android.view.View

/**
 * Click handler that sends a help of 10 from the fullscreen stellar panel.
 */
class FuelAddTenClick(private val fullscreenDialog: StellarPanel) : (View) -> Unit {
    override fun invoke(view: View) {
        // Passes an amount of 10 straight to the panel's sendHelp.
        StellarPanel.sendHelp(fullscreenDialog, 10)
    }
}
