/*
 * Wraps a no-argument callback as a click handler that ignores which view was clicked.
 */
package app.click

import android.view.View

class ViewClickAction(private val onClick: () -> Unit): (View) -> Unit {
    override fun invoke(view: View) = onClick()
}
