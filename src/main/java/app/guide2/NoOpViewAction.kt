/*
 * A shared view action that does nothing when invoked, for places that need a (View) -> Unit that
 * is not null.
 */
package app.guide2

import android.view.View

object NoOpViewAction : (View) -> Unit {
    override fun invoke(view: View) {
        // 空实现
    }
}
