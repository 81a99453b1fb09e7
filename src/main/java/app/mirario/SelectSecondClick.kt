/*
 * Click handler that switches the panel to its second tab, index 1.
 */
package app.mirario

import android.view.View

class SelectSecondClick(
    val panel: TruthOrDareDialog
) : (View) -> Unit {
    override fun invoke(view: View) {
        panel.switchTab(1)
    }
}
