/*
 * Tab click action for HxNavigatorAdapter. It moves the config's pager to this position if that
 * pager still exists.
 */
package app.tabs

import android.view.View

class TabSwitchAction(private val navigator: HxNavigatorAdapter, private val position: Int):
    (View) -> Unit {
    override fun invoke(view: View) {
        val pagerRef = navigator.config.pagerRef ?: return
        pagerRef.get()?.currentItem = position
    }
}
