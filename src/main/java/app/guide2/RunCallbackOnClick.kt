/*
 * A view action that ignores the view and runs the optional callback, doing nothing when it is
 * null.
 */
package app.guide2

import android.view.View

class RunCallbackOnClick(val callback: (() -> Unit)?) : (View) -> Unit {
    override fun invoke(view: View) {
        callback?.invoke()
    }
}
