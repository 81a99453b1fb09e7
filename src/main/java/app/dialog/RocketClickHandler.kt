/*
 * Forwards any click on a view to the owner's onFinish callback, if one is set.
 */
package app.dialog

import android.view.View

class RocketClickHandler(private val owner: RocketEffect): (View) -> Unit {
    override fun invoke(view: View) {
        owner.onFinish?.invoke()
    }
}
