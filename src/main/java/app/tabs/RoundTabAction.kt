/*
 * Click action for a RoundNavigatorAdapter tab. It sets the adapter's pager to this position and
 * does nothing if the pager is absent or gone.
 */
package app.tabs

import android.view.View
import com.zenmelin.oao.widget.indicator.RoundNavigatorAdapter

class RoundTabAction(private val adapter: RoundNavigatorAdapter, private val position: Int): (View) -> Unit {
    override fun invoke(view: View) {
        val pagerRef = adapter.config.pagerRef ?: return
        pagerRef.get()?.currentItem = position
    }
}
