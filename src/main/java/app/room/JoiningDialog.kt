/*
 * Confirmation dialog shown before joining a room whose server asks for it. Confirming closes the
 * dialog, shows the handler's loading view and connects the socket to the RoomServer's game
 * address and port.
 */
package app.room

import android.view.View
import app.ui3.RoomEntryDialog
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.manager.roomrequest.RoomServer
import com.zenmelin.oao.util.SocketConnector

class JoiningDialog(
    private val baseActivity: BaseActivity,
    private val roomEvent: RoomEntryHandler,
    private val roomServer: RoomServer,
    reason: Int,
    hasProgress: Boolean,
) : RoomEntryDialog(baseActivity, reason, hasProgress) {

    // region RoomEntryDialog
    override fun onOkClick(view: View) {
        dismiss()
        roomEvent.loadingView?.show(baseActivity, "正在进入...")
        // Prefers the session's stored activity over the stack top; a null result is passed on to
        // the connector unchanged.
        val realActivity = roomEvent.resolveActivity()
        SocketConnector.saveGameServerAndConnect(
            roomServer.roomSvrPort,
            roomServer.roomSvrAddr,
            realActivity
        )
    }
    // endregion
}
