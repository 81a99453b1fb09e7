/*
 * Click handler that calls showMessages on the host ChatLayer.
 */
package app.chat.room

import android.view.View

class CloseInputAction(val host: ChatLayer) : (View) -> Unit {
    override fun invoke(legacyClicks: View) {
        host.showMessages()
    }
}
