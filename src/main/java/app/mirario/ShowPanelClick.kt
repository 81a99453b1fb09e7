/*
 * Click handler that opens the overlay's panel with the clicked view's context.
 */
package app.mirario

import android.view.View

class ShowPanelClick(
    val overlay: MiraRioOverlay,
) : (View) -> Unit {
    override fun invoke(view: View) {
        overlay.show(view.context)
    }

}
