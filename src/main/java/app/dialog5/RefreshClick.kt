/*
 * Click handler that asks the given ChatInputFragment to open its emoji panel.
 */
package app.dialog5

import android.view.View

class RefreshClick(private val dialog: ChatInputFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.openEmojiPanel()
    }
}
