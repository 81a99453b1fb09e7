/*
 * Forwards each click to the owner binder's current onClick, if set.
 */
package app.mirario

import android.view.View

class OnViewClickWrapper(private val owner: GameItemBinder) : Function1<View, Unit> {
    override fun invoke(action: View) {
        owner.onClick?.invoke(action)
    }

}
