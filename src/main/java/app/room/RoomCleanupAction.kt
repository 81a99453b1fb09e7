/*
 * No-argument callback that reconnects the socket to the home server with the application context.
 */
package app.room

import com.zenmelin.oao.AppController
import com.zenmelin.oao.util.SocketConnector

internal object RoomCleanupAction : () -> Unit {
    override fun invoke() {
        SocketConnector.connectHomeServer(AppController.getContext())
    }
}
