/*
 * When clicked, sends a stellar result request built from the live room's number and game type and
 * the panel's current stellarId, with running set to true; no reply is awaited.
 */
package app.dialog

import android.view.View
import app.live.room.LiveRoomManager
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Room

/**
 * Click handler in the fullscreen stellar panel that reports the running stellar result.
 */
class StellarRunningClick(private val fullscreenDialog: StellarPanel) : (View) -> Unit {
    override fun invoke(view: View) {
        NettyFacade.sendWithoutResult(
            Room.CStellarResult.newBuilder()
                .setRoomNo(LiveRoomManager.getRoomNo())
                .setGameType(LiveRoomManager.gameType)
                .setStellarId(fullscreenDialog.stellarId)
                .setRunning(true)
                .build()
        )
    }
}
