/*
 * Click handler that calls dismiss(true) on the host ChatLayer.
 */
package app.chat.room

import android.view.View

class OpenInputAction(val host: ChatLayer) : (View) -> Unit {
    override fun invoke(legacyClicks: View) {
        host.dismiss(true)
    }
}
