/*
 * Click handler that hides the clicked view, then runs an optional callback.
 */
package app.chat2

import android.view.View
import androidx.core.view.isGone

class HideViewClick(private val callback: (() -> Unit)?) : (View) -> Unit {
    override fun invoke(v: View) {
        v.isGone = true
        callback?.invoke()
    }
}
