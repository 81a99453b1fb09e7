/*
 * Click handler that switches the panel to its first tab, index 0.
 */
package app.mirario

import android.view.View

class SelectFirstClick(
    val panel: TruthOrDareDialog
) : (View) -> Unit {
    override fun invoke(view: View) {
        panel.switchTab(0)
    }
}
