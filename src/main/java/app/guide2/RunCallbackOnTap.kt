/*
 * Runs the optional callback on each invoke and does not use the view passed in; it does nothing
 * when the callback is null.
 */
package app.guide2

import android.view.View

class RunCallbackOnTap(val callback: (() -> Unit)?) : (View) -> Unit {
    override fun invoke(view: View) {
        callback?.invoke()
    }
}
