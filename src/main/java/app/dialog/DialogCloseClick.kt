package app.dialog

import android.view.View

/**
 * Click handler that opens the purchase dialog of the fullscreen stellar panel.
 */
class DialogCloseClick(private val fullscreenDialog: StellarPanel) : (View) -> Unit {
    /**
     * Despite the class name, a click opens the purchase dialog.
     */
    override fun invoke(view: View) {
        fullscreenDialog.showPurchaseDialog()
    }
}
