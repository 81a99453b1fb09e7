package app.gift

import android.view.View

/**
 * Click action of the combo button: runs the given send task again on each (debounced) tap.
 */
class ComboClickAction(private val task: () -> Unit) : (View) -> Unit {

    override fun invoke(view: View) {
        task()
    }
}
