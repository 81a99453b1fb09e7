/*
 * Clears the container's click listener, then dismisses the given dialog.
 */
package app.live.auction

import android.view.View

class DismissClickListener(private val layer: CallNameDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        layer.container.setOnClickListener(null)
        layer.dismiss()
    }
}
