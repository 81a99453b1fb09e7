/*
 * Applies an emitted style to the match-enter button and reveals the button while the room tab is
 * selected. It does nothing once the home bar has loaded.
 */
package app.adapter

import android.view.View
import app.home.HomeStateHolder
import io.reactivex.rxjava3.functions.Consumer

class MatchGameStyleConsumer(private val fragment: HomeFragment) : Consumer<Int> {
    override fun accept(style: Int) {
        if (HomeStateHolder.isHomeBarLoaded) return
        fragment.matchEnterButton?.style = style
        if (!fragment.isRoomFragmentSelected()) return
        fragment.matchEnterButton?.let { b ->
            if (b.visibility == View.GONE) {
                b.visibility = View.VISIBLE
                b.alpha = 0f
                b.animate().alpha(1f).setDuration(300).start()
            } else {
                b.visibility = View.VISIBLE
            }
        }
    }
}
