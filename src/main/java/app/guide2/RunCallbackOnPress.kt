/*
 * Ignores the pressed view and only runs the optional callback; a null callback makes it a no-op.
 */
package app.guide2

import android.view.View

class RunCallbackOnPress(val callback: (() -> Unit)?) : (View) -> Unit {
    override fun invoke(view: View) {
        callback?.invoke()
    }
}
