/*
 * Click handler that asks the given ChatInputFragment to open its other panel.
 */
package app.dialog5

import android.view.View

class ActionMenuClick(private val dialog: ChatInputFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.openOtherPanel()
    }
}
