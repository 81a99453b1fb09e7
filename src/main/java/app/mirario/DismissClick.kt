/*
 * Click handler that closes the panel's dialog.
 */
package app.mirario

import android.view.View

class DismissClick(
    val panel: TruthOrDareDialog
) : (View) -> Unit {
    override fun invoke(view: View) {
        panel.dialog.dismiss()
    }
}
