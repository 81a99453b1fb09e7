/*
 * Forwards a popup click to the callback if it is still reachable, then always dismisses the
 * popup.
 */
package app.game.story2

import android.view.View
import android.widget.PopupWindow
import java.lang.ref.WeakReference

internal class PopupClickHandler(
    private val callbackRef: WeakReference<(view: View) -> Unit>,
    private val popup: PopupWindow
): Function1<View, Unit> {

    override fun invoke(view: View) {
        callbackRef.get()?.invoke(view)
        popup.dismiss()
    }
}
