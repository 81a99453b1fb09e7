/*
 * Click handler that runs the fragment's close callback, doing nothing when none is set.
 */
package app.dialog5

import android.view.View

class CloseClick(private val dialog: ChatInputFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.onCloseCallback?.invoke()
    }
}
